/*
 * Keeps HTTP cookies in memory and mirrors each one as a JSON string in a private
 * SharedPreferences file, so they survive a restart. Entries are keyed as domain|path|name. The
 * constructor reloads them all, and add writes through to the file. getCookies drops any cookie
 * whose stored absolute expiry has passed, removing it from both maps and from the file. get and
 * getURIs read through getCookies, so they never return an expired cookie. Every public method is
 * synchronized on the store.
 */
package com.callebex.zhihuijiayou.base.store.cookie;

import android.content.Context;
import android.content.SharedPreferences;

import java.net.CookieStore;
import java.net.HttpCookie;
import java.net.URI;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A java.net.CookieStore kept in SharedPreferences, so cookies (the session cookie too) outlive the
 * process. Cookies are keyed by domain, path and name; expired ones are dropped when read.
 */
public class PersistentCookieStore implements CookieStore {

    /**
     * Name of the preferences file; each entry in it holds one cookie under its key.
     */
    private static final String PREFS = "CookiePrefsFile";

    private final SharedPreferences prefs;
    private final Map<String, HttpCookie> cookies = new LinkedHashMap<>();
    /**
     * Absolute expiry in epoch milliseconds for each key, or -1 for a cookie with no max-age;
     * getCookies decides expiry from this map.
     */
    private final Map<String, Long> expiries = new LinkedHashMap<>();

    public PersistentCookieStore(Context context) {
        prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        for (Map.Entry<String, ?> entry : prefs.getAll().entrySet()) {
            try {
                // A value that is not a String, or is not valid JSON, falls into the catch, and
                // the entry is deleted from the file.
                JSONObject json = new JSONObject((String) entry.getValue());
                HttpCookie cookie = new HttpCookie(json.getString("name"), json.getString("value"));
                cookie.setDomain(json.optString("domain", null));
                cookie.setPath(json.optString("path", null));
                cookie.setSecure(json.optBoolean("secure"));
                cookie.setHttpOnly(json.optBoolean("httpOnly"));
                cookie.setVersion(json.optInt("version"));
                long expiry = json.optLong("expiry", -1);
                // Max-age is rebuilt from the saved absolute time: an expiry 90 000 ms ahead gives
                // max-age 90, and one already past gives 0. A stored -1 leaves HttpCookie's
                // default.
                if (expiry >= 0) cookie.setMaxAge(Math.max(0, (expiry - System.currentTimeMillis()) / 1000));
                cookies.put(entry.getKey(), cookie);
                expiries.put(entry.getKey(), expiry);
            } catch (JSONException | ClassCastException e) {
                prefs.edit().remove(entry.getKey()).apply();
            }
        }
    }

    /**
     * A null domain or path becomes the text "null"; a cookie named sid from host a.b with no path
     * is keyed a.b|null|sid.
     */
    private static String key(HttpCookie cookie) {
        return cookie.getDomain() + "|" + cookie.getPath() + "|" + cookie.getName();
    }

    @Override
    public synchronized void add(URI uri, HttpCookie cookie) {
        // The domain is filled from the request host before the key is built, so adding and later
        // removing the same cookie with the same URI reach one key.
        if (cookie.getDomain() == null && uri != null) cookie.setDomain(uri.getHost());
        String key = key(cookie);
        // An expired cookie, such as one sent with max-age 0, deletes any stored cookie with the
        // same key instead of being stored.
        if (cookie.hasExpired()) {
            remove(uri, cookie);
            return;
        }
        // Max-age in seconds becomes an absolute time: max-age 3600 added at time T gives T + 3
        // 600 000. A negative max-age stays -1 and is kept until it is removed.
        long expiry = cookie.getMaxAge() < 0 ? -1 : System.currentTimeMillis() + cookie.getMaxAge() * 1000;
        cookies.put(key, cookie);
        expiries.put(key, expiry);
        try {
            JSONObject json = new JSONObject();
            json.put("name", cookie.getName());
            json.put("value", cookie.getValue());
            json.put("domain", cookie.getDomain());
            json.put("path", cookie.getPath());
            json.put("secure", cookie.getSecure());
            json.put("httpOnly", cookie.isHttpOnly());
            json.put("version", cookie.getVersion());
            json.put("expiry", expiry);
            // apply writes in the background; the maps are already updated, so readers in this
            // process see the cookie at once.
            prefs.edit().putString(key, json.toString()).apply();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public synchronized List<HttpCookie> get(URI uri) {
        List<HttpCookie> result = new ArrayList<>();
        String host = uri.getHost();
        for (HttpCookie cookie : getCookies()) {
            String domain = cookie.getDomain();
            // Only the domain is compared here: an equal host, or a domain that
            // HttpCookie.domainMatches accepts for the host. A cookie without a domain, or a URI
            // without a host, never matches.
            if (host != null && domain != null
                    && (domain.equalsIgnoreCase(host) || HttpCookie.domainMatches(domain, host))) {
                result.add(cookie);
            }
        }
        return result;
    }

    @Override
    public synchronized List<HttpCookie> getCookies() {
        List<HttpCookie> result = new ArrayList<>();
        Iterator<Map.Entry<String, HttpCookie>> it = cookies.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<String, HttpCookie> entry = it.next();
            // Each key in cookies also has an entry in expiries, because both maps are filled and
            // cleared together; the unboxing depends on this.
            long expiry = expiries.get(entry.getKey());
            // Cookies with -1 never expire here; others are dropped once the current time reaches
            // their expiry.
            if (expiry >= 0 && expiry <= System.currentTimeMillis()) {
                // Removing through the iterator keeps the loop valid while the map shrinks.
                it.remove();
                expiries.remove(entry.getKey());
                prefs.edit().remove(entry.getKey()).apply();
            } else {
                result.add(entry.getValue());
            }
        }
        return result;
    }

    @Override
    public synchronized List<URI> getURIs() {
        Set<URI> uris = new HashSet<>();
        for (HttpCookie cookie : getCookies()) {
            // Each URI is rebuilt with the http scheme and the path "/" when none is set; the
            // HashSet merges cookies that share a domain and a path.
            uris.add(URI.create("http://" + cookie.getDomain() + (cookie.getPath() == null ? "/" : cookie.getPath())));
        }
        return new ArrayList<>(uris);
    }

    @Override
    public synchronized boolean remove(URI uri, HttpCookie cookie) {
        if (cookie.getDomain() == null && uri != null) cookie.setDomain(uri.getHost());
        String key = key(cookie);
        expiries.remove(key);
        prefs.edit().remove(key).apply();
        // Returns whether a cookie with this key was in memory; the file entry and the expiry are
        // removed either way.
        return cookies.remove(key) != null;
    }

    @Override
    public synchronized boolean removeAll() {
        // Reports whether anything was in memory; the whole preferences file is then cleared.
        boolean had = !cookies.isEmpty();
        cookies.clear();
        expiries.clear();
        prefs.edit().clear().apply();
        return had;
    }
}
