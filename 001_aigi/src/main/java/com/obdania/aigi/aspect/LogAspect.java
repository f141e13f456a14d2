/*
 * Wraps every method of any class annotated with RestController in around advice. The advice times
 * the call and logs the class name, method name, elapsed milliseconds and arguments, plus the
 * return value at info level or the exception at error level. The call's result or exception
 * passes through unchanged.
 */
package com.obdania.aigi.aspect;

import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;

/**
 * Logs every RestController call with its duration, arguments and result or exception.
 */

@Aspect
@Component
public class LogAspect {
    private static final Logger logger = LoggerFactory.getLogger(LogAspect.class);
    @Around("@within(org.springframework.web.bind.annotation.RestController)")
    public Object restAround(ProceedingJoinPoint point) throws Throwable {
        Object result = null;
        Exception exp = null;
        String className = point.getTarget().getClass().getName();
        String methodName = point.getSignature().getName();
        long startTime = System.currentTimeMillis();
        try {
            result = point.proceed();
            return result;
        } catch(Exception e) {
            // here we only track the exception
            exp = e;
            // Only Exception is caught here. An Error or other Throwable skips this block, so
            // finally logs it on the info branch with result still null.
            throw e;
        } finally {
            // Timing runs in finally so it is recorded on both paths. Passing the exception object
            // after the four placeholders makes SLF4J print its stack trace.
            long costTime = System.currentTimeMillis()-startTime;
            if(exp != null) {
                logger.error("\r\nclassName: {}\r\nmethodName: {}\r\ncost: {} ms\r\nargs: {}\r\n发生异常...",
                        className, methodName, costTime, point.getArgs(), exp);
            } else {
                logger.info("\r\nclassName: {}\r\nmethodName: {}\r\ncost: {} ms\r\nargs: {}\r\nreturn: {}\r\n",
                        className, methodName, costTime, point.getArgs(), result);
            }
        }
    }

}
