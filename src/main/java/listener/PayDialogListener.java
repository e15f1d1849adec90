package listener;

/**
 * 二维码支付弹窗的监听
 */
public interface PayDialogListener {
}
