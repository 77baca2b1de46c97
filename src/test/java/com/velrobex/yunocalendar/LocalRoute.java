/*
 * ProxySelector that to() installs as the process default. It sends requests whose host and port
 * match the given URL through an HTTP proxy on the loopback address at the given port. Every other
 * URI goes to the selector that was the default when this one was built, and close reinstates that
 * selector.
 */
package com.velrobex.yunocalendar;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.util.Collections;
import java.util.List;

/**
 * Sends the app's requests for the host:port a URL setting names to a local stand-in server's own
 * port (as an HTTP proxy), so tests bind no fixed port. Port 0 routes them nowhere (unreachable).
 */
public final class LocalRoute extends ProxySelector implements AutoCloseable {
    /**
     * Captured at construction, before to() installs this route, so it holds the earlier default.
     */
    private final ProxySelector previous = ProxySelector.getDefault();
    private final URI target;
    private final int port;

    private LocalRoute(String url, int port) {
        this.target = URI.create(url);
        this.port = port;
    }

    public static LocalRoute to(String url, int port) {
        LocalRoute route = new LocalRoute(url, port);
        ProxySelector.setDefault(route);
        return route;
    }

    @Override
    public List<Proxy> select(URI uri) {
        // URI.getPort gives -1 when no port is written, so a URL with no port matches only
        // requests that also name none.
        if (target.getHost().equals(uri.getHost()) && target.getPort() == uri.getPort()) {
            return Collections.singletonList(new Proxy(Proxy.Type.HTTP,
                    new InetSocketAddress(InetAddress.getLoopbackAddress(), port)));
        }
        return previous != null ? previous.select(uri) : Collections.singletonList(Proxy.NO_PROXY);
    }

    @Override
    public void connectFailed(URI uri, SocketAddress address, IOException e) {
    }

    @Override
    public void close() {
        ProxySelector.setDefault(previous);
    }
}
