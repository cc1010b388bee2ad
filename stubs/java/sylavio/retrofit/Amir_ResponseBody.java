// Stand-in for the B4A Retrofit wrapper's response body (sylavio.retrofit.Amir_ResponseBody) over okhttp3.ResponseBody.
package sylavio.retrofit;

import okhttp3.ResponseBody;

public class Amir_ResponseBody {
    private final ResponseBody body;
    private final String string;
    private boolean released;

    /** The body text is read once, off the main thread, before the event is raised. */
    Amir_ResponseBody(ResponseBody body) throws java.io.IOException {
        this.body = body;
        this.string = body.string();
    }

    public String getString() { return string; }
    public boolean isReleased() { return released; }

    public void Release() {
        body.close();
        released = true;
    }
}
