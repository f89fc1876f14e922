package app.navigation2;

public class RouterProvider<T extends CommandRouter> {
    public T router;

    public RouterProvider(T router) {
        this.router = router;
    }

    public static <T extends CommandRouter> RouterProvider<T> wrap(T router) {
        return new RouterProvider<>(router);
    }

    /**
     * The queue itself is the holder, so attaching a navigator here replays commands the router
     * has already sent.
     */
    public NavigatorHolder getNavigatorHolder() {
        return router.getQueue();
    }

    public T getRouter() {
        return router;
    }
}
