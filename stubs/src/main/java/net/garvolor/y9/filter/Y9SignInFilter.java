/*
 * Stand-in for the platform's sign-in: not a login. It takes the tenant, user and position from the
 * request headers auth-tenantId, auth-userId and auth-positionId, looks the person up through the org
 * service, sets them on the per-thread holders for the request, and empties the holders afterwards.
 * A request without the headers (a page opened in a browser) is taken as the user of y9.signIn.*.
 */
package net.garvolor.y9.filter;

import java.io.IOException;

import javax.servlet.FilterChain;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import com.weibo.api.motan.config.springsupport.annotation.MotanReferer;

import net.garvolor.rpc.org.PersonManager;
import net.garvolor.y9.Y9LoginPersonHolder;
import net.garvolor.y9.Y9ThreadLocalHolder;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;
import org.springframework.web.filter.OncePerRequestFilter;

@Component
public class Y9SignInFilter extends OncePerRequestFilter {

    @MotanReferer(basicReferer = "y9MotanBasicRefererConfig")
    private PersonManager personManager;

    @Value("${y9.signIn.tenantId:}")
    private String defaultTenantId;

    @Value("${y9.signIn.userId:}")
    private String defaultUserId;

    @Override
    protected void doFilterInternal(HttpServletRequest request, HttpServletResponse response, FilterChain chain)
        throws ServletException, IOException {
        String tenantId = request.getHeader("auth-tenantId");
        String userId = request.getHeader("auth-userId");
        if (StringUtils.isBlank(tenantId)) {
            tenantId = defaultTenantId;
            userId = defaultUserId;
        }
        try {
            if (StringUtils.isNotBlank(tenantId)) {
                Y9ThreadLocalHolder.setTenantId(tenantId);
                if (StringUtils.isNotBlank(userId)) {
                    Y9ThreadLocalHolder.setPerson(personManager.getPerson(tenantId, userId));
                }
                Y9LoginPersonHolder.setPositionId(request.getHeader("auth-positionId"));
            }
            chain.doFilter(request, response);
        } finally {
            Y9ThreadLocalHolder.clear();
        }
    }
}
