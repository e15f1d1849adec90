/*
 * Enum singleton whose static newPost builds a POST HttpRequest for the given URL.
 */
package network;

/**
 * 请求工厂，用于实现请求的初始化
 * **/
public enum  RequestFactory {
     /**
      * 实例
      * **/
     instance;

     public static <T> HttpRequest<T> newPost(String url){
         HttpRequest<T> request = new HttpRequest<>(HttpMethod.POST, url);
         return request;
     }
}
