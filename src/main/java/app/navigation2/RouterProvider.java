/*
 * Holds one router and returns that router's command queue as the NavigatorHolder. A navigator
 * attached through it therefore receives exactly the batches the router sends. Implements
 * Cacheable.
 */
package app.navigation2;

import app.common.cache.Cacheable;

public class RouterProvider<T extends CommandRouter> implements Cacheable {
    public T router;

    public RouterProvider(T router) {
        this.router = router;
    }

    public static <T extends CommandRouter> RouterProvider<T> wrap(T router) {
        return new RouterProvider<>(router);
    }

    public NavigatorHolder getNavigatorHolder() {
        return router.getQueue();
    }

    public T getRouter() {
        return router;
    }
}
