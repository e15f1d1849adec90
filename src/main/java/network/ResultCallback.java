package network;

public abstract class ResultCallback<T> {

    /**
     * The class the callback was built with; HttpRequest reads the answer into this class.
     */
    public Class clazz;

    public ResultCallback(Class clz) {
        this.clazz = clz;
    }
  // 对执行之后成功和失败的回调做一个接口定义
    public abstract void onSuccess(OaidListener result);

    public abstract void onFailure(OaidListener result);

}
