/*
 * Retrofit service that fetches AppVersion data from a caller-supplied relative path as an
 * Observable.
 */
package com.ixvavan.rest;

import com.ixvavan.model.AppVersion;

import retrofit2.http.GET;
import retrofit2.http.Path;

import rx.Observable;

public interface AppVersionApi {

    @GET("{versionPath}")
    Observable<AppVersion> checkAppVersion(
            @Path("versionPath") String versionPath);
}
