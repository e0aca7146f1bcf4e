package kd.bos.context;

/** Stand-in for the platform's request context: the user is setting userid (sign-in is not rebuilt). */
public class RequestContext {

    public static RequestContext get() {
        return new RequestContext();
    }

    /**
     * Unlike the platform, which gives the signed-in user's id, this reads the userid system
     * property, 0 when unset.
     */
    public long getCurrUserId() {
        return Long.getLong("userid", 0L);
    }
}
