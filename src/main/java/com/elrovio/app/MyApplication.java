package com.elrovio.app;

import android.app.Application;

import com.b.a.a.a.b.c;
import com.b.a.b.f_2;
import com.b.a.b.g_2;
import com.b.a.b.i;
import com.b.a.c.h;

import java.io.File;

public class MyApplication extends Application {

	@Override
	public void onCreate() {
		File cacheDir = h.a(this, true);
		g_2 config = new i(this)
		.a()
		.b()
		.c()
		.a(new c())
		.d()
		.a(com.b.a.b.a.h.LIFO)
		.a(new com.b.a.a.a.a.b_2(cacheDir))//自定义缓冲路径  
		.e()
		.f();
		// Registers the config on the shared f_2.a() instance once per process, before
		// super.onCreate().
		f_2.a().a(config);
		super.onCreate();
	}

}
