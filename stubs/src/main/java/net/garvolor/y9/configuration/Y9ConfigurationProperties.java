/*
 * Stand-in for the platform library's settings bean, bound from the y9.* keys of application.yml.
 */
package net.garvolor.y9.configuration;

import org.springframework.boot.context.properties.ConfigurationProperties;
import org.springframework.stereotype.Component;

@Component
@ConfigurationProperties(prefix = "y9")
public class Y9ConfigurationProperties {

    private Common common = new Common();

    public Common getCommon() {
        return common;
    }

    public void setCommon(Common common) {
        this.common = common;
    }

    public static class Common {
        /** Whether pages show and accept the ids of organisation units. */
        private Boolean idEnabled = false;

        public Boolean getIdEnabled() {
            return idEnabled;
        }

        public void setIdEnabled(Boolean idEnabled) {
            this.idEnabled = idEnabled;
        }
    }
}
