/*
 * Hands off to the personal certification component through the router, with the given status and
 * a fixed request code of 20, and expects no callback.
 */
package com.pelnetro.bigapp.component.accomponentitemauthfaceali.api;

import android.content.Context;

import com.melverio.router.ACRouter;
import com.melverio.router.uri.ACUri;

/** Personal certification, which lives in its own component. */
public class PersonalAuthApi {

    public static void openPersonalAuth(Context context, int authStatus) {
        ACRouter.getACRouter().getmClient().invoke(context,
                new ACUri("ACComponentItemAuthPersonal://method/startAuth?authStatus=" + authStatus + "&requestCode=20"), null);
    }
}
