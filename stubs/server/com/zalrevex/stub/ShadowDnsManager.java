package com.zalrevex.stub;

import com.qiniu.android.dns.DnsManager;
import com.qiniu.android.dns.Domain;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.net.InetAddress;

/**
 * Robolectric shadow of qiniu's happy-dns resolver: every name resolves to 127.0.0.1, so no run
 * sends DNS queries to public servers (the upload then goes through the HTTP proxy to the local
 * server). Made active for every test by src/test/resources/robolectric.properties.
 */
@Implements(value = DnsManager.class, isInAndroidSdk = false)
public class ShadowDnsManager {

    @Implementation
    public String[] query(Domain domain) {
        return new String[]{"127.0.0.1"};
    }

    @Implementation
    public InetAddress[] queryInetAdress(Domain domain) {
        return new InetAddress[]{InetAddress.getLoopbackAddress()};
    }
}
