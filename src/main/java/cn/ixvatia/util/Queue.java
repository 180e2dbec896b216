/*
 * A process-wide singleton buffer of objects kept in a Vector. put appends an object and wakes one
 * waiting consumer. get blocks until an element exists and then removes the most recent one, so
 * items come out in last-in, first-out order.
 */
package cn.ixvatia.util;

import java.util.Vector;

public final class Queue {  
	private static Queue queue;
    private Vector q;  
    private Queue(){
    	this.q=new Vector();
    }
    /**
     * The method is synchronized so that concurrent first calls still create only one instance.
     */
    public static synchronized Queue instance(){
    	if(null == queue){
    		queue = new Queue();
    	}
    	return queue;
    }
    public void put(Object obj) {  
        synchronized(q) {  
            q.addElement(obj);  
            // notify wakes one waiting get, which is enough because each put adds exactly one
            // element.
            q.notify();  
        }  
    }  
    // 队列为空时阻塞等待，取出最后放入的元素
    public Object get() {  
        synchronized(q) {  
            // The emptiness check runs again after every wake-up in case another consumer took the
            // element first. An interrupt is caught and the loop keeps waiting, so interrupting
            // the thread does not end a blocked get.
            while(q.isEmpty()) {  
                try {  
                    q.wait();  
                } catch (InterruptedException e) {  
                }                 
            }  
            Object ret = q.lastElement();  
            q.removeElementAt(q.size() - 1);  
            return ret;  
        }  
    }  
    /**
     * Vector methods lock the same q object, so each call is atomic, but the answer may already be
     * stale when the caller acts on it.
     */
    public boolean isEmpty() {  
        return q.isEmpty();  
    }  
                  
    public int size() {  
        return q.size();  
    }  
          
    /**
     * Returns the argument itself when an equal element (by equals) is present, otherwise null; it
     * never removes anything.
     */
    public Object queryObject(Object obj) {  
        return q.contains(obj)?obj:null;  
    }  
}
