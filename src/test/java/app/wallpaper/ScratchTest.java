package app.wallpaper;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.service.wallpaper.IWallpaperConnection;
import android.service.wallpaper.IWallpaperService;
import android.os.Binder;
import java.lang.reflect.Proxy;

import com.synotro.service.WallpaperService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class ScratchTest {
    @Test
    public void attach() throws Exception {
        WallpaperService service = Robolectric.setupService(WallpaperService.class);
        IWallpaperService binder = IWallpaperService.Stub.asInterface(service.onBind(new Intent(android.service.wallpaper.WallpaperService.SERVICE_INTERFACE)));
        Object[] engine = new Object[1];
        IWallpaperConnection conn = (IWallpaperConnection) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[]{IWallpaperConnection.class}, (p, m, a) -> {
            System.out.println("conn." + m.getName());
            if (m.getName().equals("asBinder")) return new Binder();
            if (m.getName().equals("attachEngine")) engine[0] = a[0];
            Class<?> r = m.getReturnType();
            return r == boolean.class ? false : r == int.class ? 0 : null;
        });
        try {
            binder.attach(conn, new Binder(), 2013, false, 100, 200, new Rect(), 0, 1, null);
            shadowOf(Looper.getMainLooper()).idle();
        } catch (Throwable t) { t.printStackTrace(); }
        Object wrapper = engine[0];
        System.out.println("wrapper " + wrapper);
        Object eng = wrapper == null ? null : ReflectionHelpers.getField(wrapper, "mEngine");
        System.out.println("engine " + eng);
        if (eng != null) {
            DailyEngine d = (DailyEngine) eng;
            System.out.println("created " + d.created + " preview " + d.isPreview() + " holder " + d.holder + " canvas " + (d.holder == null ? null : d.holder.lockCanvas()));
        }
    }
}
