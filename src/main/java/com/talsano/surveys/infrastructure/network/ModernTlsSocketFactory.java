/*
 * Wraps the platform's default TLS socket factory so that each socket it hands out gets TLSv1.2
 * and TLSv1.3 switched on when the socket supports them. Every createSocket overload delegates to
 * the wrapped factory and passes the result through enableModernTls. Cipher-suite queries go
 * straight to the delegate, so only protocol versions change.
 */
package com.talsano.surveys.infrastructure.network;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;
import java.security.GeneralSecurityException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

import survey.common.Logger;

/** The platform's TLS socket factory, with TLSv1.2 and TLSv1.3 enabled on every socket that supports them. */
public final class ModernTlsSocketFactory extends SSLSocketFactory {

    public final Logger logger;
    public final SSLSocketFactory delegate;

    public ModernTlsSocketFactory(Logger logger) {
        this.logger = logger;
        try {
            SSLContext context = SSLContext.getInstance("TLS");
            // Null key managers, trust managers and random source make the context use the
            // platform defaults.
            context.init(null, null, null);
            this.delegate = context.getSocketFactory();
        } catch (GeneralSecurityException e) {
            // A missing TLS provider or a failed init makes construction fail, rather than leaving
            // delegate unset.
            throw new IllegalStateException(e);
        }
    }

    /**
     * Only adds protocols, so ones already enabled stay enabled. For example, supported [TLSv1,
     * TLSv1.1, TLSv1.2] with enabled [TLSv1] yields [TLSv1, TLSv1.2], and TLSv1.3 is skipped as
     * unsupported. A socket that is not an SSLSocket passes through untouched.
     */
    private Socket enableModernTls(Socket socket) {
        if (socket instanceof SSLSocket) {
            SSLSocket sslSocket = (SSLSocket) socket;
            try {
                List<String> supported = Arrays.asList(sslSocket.getSupportedProtocols());
                List<String> enabled = new ArrayList<>(Arrays.asList(sslSocket.getEnabledProtocols()));
                for (String protocol : new String[]{"TLSv1.2", "TLSv1.3"}) {
                    if (supported.contains(protocol) && !enabled.contains(protocol)) {
                        enabled.add(protocol);
                    }
                }
                sslSocket.setEnabledProtocols(enabled.toArray(new String[0]));
            } catch (RuntimeException e) {
                logger.e(e);
            }
        }
        return socket;
    }

    @Override
    public String[] getDefaultCipherSuites() {
        return delegate.getDefaultCipherSuites();
    }

    @Override
    public String[] getSupportedCipherSuites() {
        return delegate.getSupportedCipherSuites();
    }

    @Override
    public Socket createSocket() throws IOException {
        return enableModernTls(delegate.createSocket());
    }

    @Override
    public Socket createSocket(Socket s, String host, int port, boolean autoClose) throws IOException {
        return enableModernTls(delegate.createSocket(s, host, port, autoClose));
    }

    @Override
    public Socket createSocket(String host, int port) throws IOException {
        return enableModernTls(delegate.createSocket(host, port));
    }

    @Override
    public Socket createSocket(String host, int port, InetAddress localHost, int localPort) throws IOException {
        return enableModernTls(delegate.createSocket(host, port, localHost, localPort));
    }

    @Override
    public Socket createSocket(InetAddress host, int port) throws IOException {
        return enableModernTls(delegate.createSocket(host, port));
    }

    @Override
    public Socket createSocket(InetAddress address, int port, InetAddress localAddress, int localPort) throws IOException {
        return enableModernTls(delegate.createSocket(address, port, localAddress, localPort));
    }
}
