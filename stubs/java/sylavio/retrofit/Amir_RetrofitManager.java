// Stand-in for the B4A Retrofit wrapper's call manager (sylavio.retrofit.Amir_RetrofitManager).
package sylavio.retrofit;

import anywheresoftware.b4a.BA;
import java.util.ArrayList;
import java.util.List;
import retrofit2.Call;

public class Amir_RetrofitManager {
    private final List<Call<?>> calls = new ArrayList<>();

    synchronized void add(Call<?> call) { calls.add(call); }
    synchronized void remove(Call<?> call) { calls.remove(call); }

    public synchronized void CancelAll(BA ba) {
        for (Call<?> c : calls) c.cancel();
        calls.clear();
    }
}
