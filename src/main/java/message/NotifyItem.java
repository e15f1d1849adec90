package message;

/**
 * 通知项：ReportUtil.copyMessage 从 NotifyMessage 拷贝字段 0-11 和 extraField
 */
public class NotifyItem extends NotifyMessage {
}
