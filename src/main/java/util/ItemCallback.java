package util;

/**
 * Receives the item a list, a tap or a download hands on.
 */
public interface ItemCallback {
    void onResult(Object result);
}
