/*
 * Emits particles as ImageViews added to the host view. emit finds that view, turns the screen
 * point into host coordinates and posts run, which re-posts itself every 16 ms on the main looper
 * until cancel. Each frame adds the particles due at particlesPerSecond while fewer than
 * maxParticles exist. It removes those past timeToLive and places the rest from their velocity and
 * acceleration, with rotation and a fade over the last fadeOut ms.
 */
package com.plattysoft.leonids;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Random;

/**
 * Stand-in for the Leonids particle library's ParticleSystem: a small working replacement. It emits
 * the drawable as particles into the host view, which it finds by id in the activity when emitting
 * starts. Speeds are in px per ms, acceleration in px per ms², angles in degrees (0 points right,
 * 90 down) and rotation in degrees per second.
 */
public class ParticleSystem implements Runnable {
    private static final long FRAME_MS = 16;

    private final Activity activity;
    private final int maxParticles;
    private final int drawableId;
    private final long timeToLive;
    private final int hostViewId;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Random random = new Random();
    private final List<Particle> particles = new ArrayList<>();

    private float speedMin;
    private float speedMax;
    private int minAngle;
    private int maxAngle;
    private float rotationSpeed;
    private float accelerationX;
    private float accelerationY;
    private long fadeOut;

    private ViewGroup host;
    private float originX;
    private float originY;
    private int particlesPerSecond;
    private long startTime;
    private int emitted;

    private static class Particle {
        ImageView view;
        long born;
        float vx;
        float vy;
    }

    public ParticleSystem(Activity activity, int maxParticles, int drawableId, long timeToLive, int hostViewId) {
        this.activity = activity;
        this.maxParticles = maxParticles;
        this.drawableId = drawableId;
        this.timeToLive = timeToLive;
        this.hostViewId = hostViewId;
    }

    /** Speed range and angle range of new particles. */
    public ParticleSystem setSpeedModuleAndAngleRange(float speedMin, float speedMax, int minAngle, int maxAngle) {
        this.speedMin = speedMin;
        this.speedMax = speedMax;
        this.minAngle = minAngle;
        this.maxAngle = maxAngle;
        return this;
    }

    /** Rotation speed. */
    public ParticleSystem setRotationSpeed(float rotationSpeed) {
        this.rotationSpeed = rotationSpeed;
        return this;
    }

    /** Constant acceleration in the given direction. */
    public ParticleSystem setAcceleration(float acceleration, int angle) {
        accelerationX = (float) (acceleration * Math.cos(Math.toRadians(angle)));
        accelerationY = (float) (acceleration * Math.sin(Math.toRadians(angle)));
        return this;
    }

    /** How long a particle fades before its time to live ends. */
    public ParticleSystem setFadeOut(long fadeOut) {
        this.fadeOut = fadeOut;
        return this;
    }

    /** Starts emitting from the screen point (x, y). */
    public void emit(int x, int y, int particlesPerSecond) {
        host = (ViewGroup) activity.findViewById(hostViewId);
        int[] location = new int[2];
        host.getLocationOnScreen(location);
        originX = x - location[0];
        originY = y - location[1];
        this.particlesPerSecond = particlesPerSecond;
        startTime = SystemClock.uptimeMillis();
        emitted = 0;
        handler.removeCallbacks(this);
        handler.post(this);
    }

    /** Stops emitting and takes the particles away. */
    public void cancel() {
        handler.removeCallbacks(this);
        for (Particle particle : particles) {
            host.removeView(particle.view);
        }
        particles.clear();
    }

    @Override
    public void run() {
        long now = SystemClock.uptimeMillis();
        int due = (int) ((now - startTime) * particlesPerSecond / 1000) + 1;
        for (; emitted < due; emitted++) {
            if (particles.size() < maxParticles) {
                emit(now);
            }
        }

        Iterator<Particle> iterator = particles.iterator();
        while (iterator.hasNext()) {
            Particle particle = iterator.next();
            long age = now - particle.born;
            if (age >= timeToLive) {
                host.removeView(particle.view);
                iterator.remove();
                continue;
            }
            ImageView view = particle.view;
            view.setTranslationX(originX - view.getWidth() / 2f + particle.vx * age + accelerationX * age * age / 2);
            view.setTranslationY(originY - view.getHeight() / 2f + particle.vy * age + accelerationY * age * age / 2);
            view.setRotation(rotationSpeed * age / 1000f);
            view.setAlpha(Math.min(1f, (timeToLive - age) / (float) Math.max(1, fadeOut)));
        }
        handler.postDelayed(this, FRAME_MS);
    }

    private void emit(long now) {
        Particle particle = new Particle();
        particle.view = new ImageView(activity);
        particle.view.setImageResource(drawableId);
        particle.born = now;
        double speed = speedMin + random.nextDouble() * (speedMax - speedMin);
        double angle = Math.toRadians(minAngle + random.nextDouble() * (maxAngle - minAngle));
        particle.vx = (float) (speed * Math.cos(angle));
        particle.vy = (float) (speed * Math.sin(angle));
        host.addView(particle.view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        particles.add(particle);
    }
}
