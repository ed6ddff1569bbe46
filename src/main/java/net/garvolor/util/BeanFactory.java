package net.garvolor.util;

import org.springframework.beans.factory.support.BeanDefinitionBuilder;
import org.springframework.beans.factory.support.DefaultListableBeanFactory;
import org.springframework.context.ConfigurableApplicationContext;

/**
 * Registers classes named at run time (the class paths of dynamic roles) as beans of the application
 * context, under their full class name.
 */
public final class BeanFactory {

    private BeanFactory() {
    }

    public static DefaultListableBeanFactory getBeanFactory(ConfigurableApplicationContext applicationContext) {
        return (DefaultListableBeanFactory)applicationContext.getBeanFactory();
    }

    /** Registers the class under its name unless a bean of that name is there already. */
    public static DefaultListableBeanFactory addBean(DefaultListableBeanFactory beanFactory, String classFullPath) {
        if (!beanFactory.containsBeanDefinition(classFullPath)) {
            try {
                Class<?> type = Class.forName(classFullPath);
                beanFactory.registerBeanDefinition(classFullPath,
                    BeanDefinitionBuilder.genericBeanDefinition(type).getBeanDefinition());
            } catch (ClassNotFoundException e) {
                throw new IllegalArgumentException("no dynamic role class " + classFullPath, e);
            }
        }
        return beanFactory;
    }
}
