/*
 * Holds request parameters in a string map that keeps them in insertion order.
 */
package network;

import java.io.Serializable;
import java.util.LinkedHashMap;

public class RequestParams implements Serializable {

    // 规定参数的传输方式为Map的方式进行传递
     public LinkedHashMap<String, String> params;

     public RequestParams(){
         params = new LinkedHashMap<>();
     }

    /**
     * 添加传递参数
     * **/
     public void addParam(String key, String value){
         // Null values are dropped rather than stored, so a later null for a key leaves the
         // earlier value in place.
         if(value != null){
             this.params.put(key, value);
         }
     }

    /**
     *  添加整个对象参数
     * **/
     public void addAll(RequestParams args){
         if(args == null || args.params == null || args.params.isEmpty()){
             return;
         }
         this.params.putAll(args.params);
     }

}
