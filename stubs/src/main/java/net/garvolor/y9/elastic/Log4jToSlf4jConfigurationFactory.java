/*
 * Part of the Elasticsearch stand-in: the embedded node needs log4j-core as the log4j provider; this
 * configuration hands every log4j event on to SLF4J, so all lines end in the program's log.
 */
package net.garvolor.y9.elastic;

import java.net.URI;

import org.apache.logging.log4j.Level;
import org.apache.logging.log4j.core.LogEvent;
import org.apache.logging.log4j.core.LoggerContext;
import org.apache.logging.log4j.core.appender.AbstractAppender;
import org.apache.logging.log4j.core.config.AbstractConfiguration;
import org.apache.logging.log4j.core.config.Configuration;
import org.apache.logging.log4j.core.config.ConfigurationFactory;
import org.apache.logging.log4j.core.config.ConfigurationSource;
import org.apache.logging.log4j.core.config.LoggerConfig;
import org.apache.logging.log4j.core.config.Property;

public class Log4jToSlf4jConfigurationFactory extends ConfigurationFactory {

    @Override
    protected String[] getSupportedTypes() {
        return new String[] {"*"};
    }

    /**
     * Both overloads ignore the source or location they are given, unlike log4j's own factories,
     * which parse it, so every logger context gets this same relay.
     */
    @Override
    public Configuration getConfiguration(LoggerContext context, ConfigurationSource source) {
        return build(context);
    }

    @Override
    public Configuration getConfiguration(LoggerContext context, String name, URI location) {
        return build(context);
    }

    private static Configuration build(LoggerContext context) {
        return new AbstractConfiguration(context, ConfigurationSource.NULL_SOURCE) {
            @Override
            protected void doConfigure() {
                AbstractAppender slf4j = new AbstractAppender("slf4j", null, null, true, Property.EMPTY_ARRAY) {
                    @Override
                    public void append(LogEvent event) {
                        org.slf4j.Logger logger = org.slf4j.LoggerFactory.getLogger(event.getLoggerName());
                        String message = event.getMessage().getFormattedMessage();
                        Throwable thrown = event.getThrown();
                        // A smaller intLevel is more severe, so FATAL goes to error and TRACE goes
                        // to debug.
                        int level = event.getLevel().intLevel();
                        if (level <= Level.ERROR.intLevel()) {
                            logger.error(message, thrown);
                        } else if (level <= Level.WARN.intLevel()) {
                            logger.warn(message, thrown);
                        } else if (level <= Level.INFO.intLevel()) {
                            logger.info(message, thrown);
                        } else {
                            logger.debug(message, thrown);
                        }
                    }
                };
                slf4j.start();
                addAppender(slf4j);
                LoggerConfig root = getRootLogger();
                root.setLevel(Level.INFO);
                root.addAppender(slf4j, null, null);
            }
        };
    }
}
