/*
 * Turns a failed Retrofit/RxJava call into error data: parseError reads the HTTP error body as one
 * ErrorMessage, and parseTicketError reads it as a list of TicketBetError. Both log parsing
 * failures and fall back to a default, a message built from defaultMessage or an empty list.
 */
package com.ixvavan.util;

import android.content.Context;
import android.support.annotation.NonNull;

import com.bluelinelabs.logansquare.LoganSquare;
import com.ixvavan.model.ErrorMessage;
import com.ixvavan.model.TicketBetError;

import java.util.ArrayList;
import java.util.List;

import retrofit2.adapter.rxjava.HttpException;

import ru.noties.debug.Debug;

public class RestErrorUtil {
	/**
	 * Never returns null. Non-HTTP throwables, a null throwable, unparseable bodies and bodies
	 * without a message all end in a default ErrorMessage. The HTTP status code is copied only
	 * when the body parsed.
	 */
	public static @NonNull ErrorMessage parseError(@NonNull Context context, Throwable e, String defaultMessage) {
		ErrorMessage res = null;

		try {
			if (e instanceof HttpException) {
				HttpException error = (HttpException) e;

				ErrorMessage parsedErrorMessage = LoganSquare.parse(error.response().errorBody().byteStream(), ErrorMessage.class);

				res = parsedErrorMessage.message != null ? parsedErrorMessage : buildDefaultErrorMessage(defaultMessage);
				res.code = error.code();
			}
		} catch (Exception ex) {
			res = buildDefaultErrorMessage(defaultMessage);

			Debug.e(ex);
		}

		if (res == null) {
			res = buildDefaultErrorMessage(defaultMessage);
		}

		return res;
	}

	/**
	 * Returns null when e is not an HttpException, including when e is null. Returns an empty list
	 * when parsing throws or yields null, and otherwise the parsed list.
	 */
	public static List<TicketBetError> parseTicketError(Throwable e) {
		List<TicketBetError> res = null;

		try {
			if (e instanceof HttpException) {
				HttpException error = (HttpException) e;

				List<TicketBetError> errorList = LoganSquare.parseList(error.response().errorBody().byteStream(), TicketBetError.class);

				res = errorList != null ? errorList : new ArrayList<>();
			}
		} catch (Exception ex) {
			res = new ArrayList<>();

			Debug.e(ex);
		}

		return res;
	}

	private static ErrorMessage buildDefaultErrorMessage(String defaultMessage) {
		return new ErrorMessage(defaultMessage);
	}
}
