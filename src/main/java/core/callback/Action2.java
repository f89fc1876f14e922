package core.callback;

/**
 * Действие без аргументов.
 */
public interface Action2 {
    /**
     * Runs a side effect with no input and no result; callers get nothing back to check.
     */
    void execute();
}
