/*
 * Named logger whose level methods return early when LogConfig disables logging. Otherwise they
 * capture the caller's stack frame, build a LogBean and dispatch it to each appender. Buffered
 * appenders are reached by name through LogWorker's queue and written on its thread; the others
 * are written synchronously on the calling thread. Subclasses change the targets by overriding
 * getAppenders, as CrashLogger does.
 */
package com.fenvolin.lib.log;

import com.android.internal.util.Predicate;
import com.fenvolin.log.appender.LogAppender;

import java.util.List;

public class Logger2 {
	static {
		if (Boolean.FALSE) {
			System.out.println(Predicate.class);
		}
	}

	public static Logger2 getLogger(String name){
		return LoggerFactory.getLogger(name);
	}
	
	private String name;
	
	public Logger2(String name){
		this.name = name;
	}
	
	public void info(Object message){
		if(this.isEnabled()){
			this.log(LogLevel.INFO, message);			
		}
	}
	
	public void debug(Object message){
		if(this.isEnabled()){
			this.log(LogLevel.DEBUG, message);			
		}
	}
	
	public void debug(Object message,Throwable e){
		if(this.isEnabled()){
			this.logInternal(LogLevel.DEBUG, message, e);			
		}
	}
	
	public void warn(Object message){
		if(this.isEnabled()){
			this.log(LogLevel.WARN, message);			
		}
	}	
	public void warn(Object message,Throwable e){
		if(this.isEnabled()){
			this.logInternal(LogLevel.WARN, message, e);
		}
	}
	public void error(Object message){
		if(this.isEnabled()){
			this.log(LogLevel.ERROR, message);			
		}
	}
	
	public void error(Object message,Throwable e){
		if(this.isEnabled()){
			this.logInternal(LogLevel.ERROR, message, e);
		}
	}
	public void verbose(Object message){
		if(this.isEnabled()){
			this.log(LogLevel.VERBOSE, message);			
		}
	}
	
	public void log(LogLevel level,Object message){
		if(this.isEnabled()){				
			this.logInternal(level, message, null);			
		}
	}
	
	public void flush(){
		List<LogAppender> list = this.getAppenders();
		if(list != null && list.size() != 0){
			for(int i = 0;i < list.size();i++){
				list.get(i).flush();		
			}
		}
	}
	
	private boolean isEnabled(){
		return LogConfig.isEnabled();
	}
	
	private void logInternal(LogLevel level,Object message,Throwable e){
		try {
			StackTraceElement crashFrame = null;
			if(e == null){
				// For info, the frames are 0 logInternal, 1 log, 2 info and 3 the code that called
				// info.
				crashFrame = new Throwable().getStackTrace()[3];
			}else{
				// With a throwable, frame 1 of its own stack is taken; a stack too short for
				// either index throws, and the catch below drops the entry.
				crashFrame = e.getStackTrace()[1];
			}
			ThrowableBean throwableInfo = new ThrowableBean(crashFrame,e);
			// A null message is logged as the text null.
			this.dispatch(this.createBean(level,message == null ? "null" : message.toString(),throwableInfo));
		} catch (Exception ex) {
			LogPrinter.error("output log error",ex);
		}
	}
	
	private void dispatch(LogBean bean){
		List<LogAppender> list = this.getAppenders();
		if(list != null && list.size() != 0){
			for(int i = 0;i < list.size();i++){
				LogAppender appender = list.get(i);	
				// Only the name is queued, so the worker looks the appender up again in
				// AppenderRegistry.
				if(appender.isBuffered()){
					LogWorker.getInstance().enqueue(appender.getName(), bean);
				}else{
					appender.append(bean);
				}
			}
		}else{
			LogPrinter.error("can't find any appender please check");
		}
	}
	
	protected List<LogAppender> getAppenders() {		
		return AppenderRegistry.getAppenders();
	}
	
	private LogBean createBean(LogLevel level,String message,ThrowableBean throwableInfo){
		LogBean bean = new LogBean();
		// className holds the class from the chosen stack frame, while tag holds this logger's
		// name.
		bean.className = throwableInfo.callerClass;
		bean.level = level;
		bean.tag = this.name;
		bean.message = message;
		bean.threadName = Thread.currentThread().getName();
		bean.throwableInfo = throwableInfo;
		bean.timeStamp = System.currentTimeMillis();
		return bean;
	}
}
