/*
 * Callbacks that OrderConfirmDialog invokes when it is dismissed, whether confirmed or not.
 */
package app.fruit.dialog;

/**
 * 弹窗按钮点击监听
 */
public interface OrderActionListener {
        void onConfirm();
        void onCancel();
}
