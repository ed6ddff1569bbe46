package net.garvolor.fileflow;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.boot.autoconfigure.domain.EntityScan;
import org.springframework.boot.autoconfigure.elasticsearch.rest.RestClientAutoConfiguration;
import org.springframework.context.annotation.Bean;
import org.springframework.data.elasticsearch.repository.config.EnableElasticsearchRepositories;
import org.springframework.data.jpa.repository.config.EnableJpaRepositories;
import org.springframework.transaction.PlatformTransactionManager;
import org.springframework.transaction.aspectj.AnnotationTransactionAspect;
import org.springframework.web.servlet.HandlerInterceptor;
import org.springframework.web.servlet.ModelAndView;
import org.springframework.web.servlet.config.annotation.InterceptorRegistry;
import org.springframework.web.servlet.config.annotation.WebMvcConfigurer;

/**
 * The program's start: admin pages, REST services and Motan services of fileflow.
 */
@SpringBootApplication(scanBasePackages = "net.garvolor", exclude = RestClientAutoConfiguration.class)
@EntityScan("net.garvolor")
@EnableJpaRepositories("net.garvolor")
@EnableElasticsearchRepositories("net.garvolor.nosql")
public class FileflowApplication implements WebMvcConfigurer {

    public static void main(String[] args) {
        SpringApplication.run(FileflowApplication.class, args);
    }

    /**
     * The woven service impls call AnnotationTransactionAspect directly; it runs their bodies in
     * transactions of the program's transaction manager, beside the proxy-based @Transactional.
     */
    @Bean
    public AnnotationTransactionAspect annotationTransactionAspect(PlatformTransactionManager transactionManager) {
        AnnotationTransactionAspect aspect = AnnotationTransactionAspect.aspectOf();
        aspect.setTransactionManager(transactionManager);
        return aspect;
    }

    /**
     * Controllers return view names with and without a leading "/"; templates are looked up
     * without it, so that both resolve inside the jar.
     */
    @Override
    public void addInterceptors(InterceptorRegistry registry) {
        registry.addInterceptor(new HandlerInterceptor() {
            @Override
            public void postHandle(HttpServletRequest request, HttpServletResponse response, Object handler,
                ModelAndView modelAndView) {
                if (modelAndView != null && modelAndView.getViewName() != null
                    && modelAndView.getViewName().startsWith("/")) {
                    modelAndView.setViewName(modelAndView.getViewName().substring(1));
                }
            }
        });
    }
}
