package com.zk.base.util;

import org.springframework.context.ApplicationContext;
import org.springframework.context.ApplicationContextAware;
import org.springframework.stereotype.Component;

/**
 * Calls a method of a bean, or of a new instance of a class, by name.
 */
@Component
public class InvokeUtil implements ApplicationContextAware {

    private static ApplicationContext context;

    @Override
    public void setApplicationContext(ApplicationContext applicationContext) {context = applicationContext;}

    /**
     * @param name bean name when isBean, else class name
     */
    public static Object invokeObjMethod(String name, String method, Class[] types, Object[] args, boolean isBean) throws Exception {
        Object target = isBean ? context.getBean(name) : Class.forName(name).newInstance();
        return target.getClass().getMethod(method, types).invoke(target, args);
    }
}
