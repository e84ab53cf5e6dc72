/*
 * Starts the app as a launch would. It builds SplashActivity, advances the main looper three
 * seconds so the delayed start fires, and builds HomeActivity from the intent the splash started.
 * It then draws the window's decor view into an ARGB bitmap saved as target/tela.png and prints
 * each visible text in the view tree, depth first. Native graphics mode makes the drawing produce
 * real pixels.
 */
package com.fenvono.pme;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The host's part of starting the app (README: mvn -B test -Dtest=Iniciar): launches SplashActivity,
 * lets its timer open HomeActivity, writes target/tela.png and prints the visible texts.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Iniciar {

	@Test
	public void iniciar() throws Exception {
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		// If the splash waits longer than three seconds, no activity has been started yet and
		// proxima is null.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		Intent proxima = shadowOf(splash).getNextStartedActivity();
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class, proxima).setup().get();
		shadowOf(Looper.getMainLooper()).idle();

		View tela = home.getWindow().getDecorView();
		// The decor view must already be laid out; createBitmap throws on a zero width or height.
		Bitmap imagem = Bitmap.createBitmap(tela.getWidth(), tela.getHeight(), Bitmap.Config.ARGB_8888);
		tela.draw(new Canvas(imagem));
		try (FileOutputStream saida = new FileOutputStream("target/tela.png")) {
			imagem.compress(Bitmap.CompressFormat.PNG, 100, saida);
		}
		System.out.println("Tela: target/tela.png");
		textos(tela);
	}

	private void textos(View v) {
		// A view that is not visible is skipped together with all of its children.
		if (v.getVisibility() != View.VISIBLE) {
			return;
		}
		if (v instanceof TextView) {
			TextView t = (TextView) v;
			// An empty text prints its hint in brackets, so blank inputs still show what they are
			// for.
			System.out.println(t.getText().length() > 0 ? t.getText() : "[" + t.getHint() + "]");
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				textos(((ViewGroup) v).getChildAt(i));
			}
		}
	}
}
