/*
 * Two HTTP verbs whose toString returns the plain verb text, so POST.toString() gives POST.
 */
package network;

/**
 *
 * 针对Http方法类型进行过定义
 * **/
public enum  HttpMethod {
    GET("GET"),
    POST("POST");

    public final String value;

    HttpMethod(String value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return value;
    }
}
