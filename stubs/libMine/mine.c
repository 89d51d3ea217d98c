/*
 * Stand-in for the game's native engine and renderer, libMine (not rebuilt): each entry point
 * prints what it received; the resource copy reports its progress and its end (-1).
 */
#include <jni.h>
#include <stdarg.h>
#include <stdio.h>
#include <unistd.h>

static void say(const char *format, ...)
{
	va_list args;
	va_start(args, format);
	printf("libMine: ");
	vprintf(format, args);
	printf("\n");
	fflush(stdout);
	va_end(args);
}

JNIEXPORT void JNICALL Java_com_bralatix_mine_SplashScreen_nativeCopyRes(JNIEnv *env, jclass splash,
		jobject assets, jstring path)
{
	const char *dir = (*env)->GetStringUTFChars(env, path, NULL);
	say("copying the resources to %s", dir);
	(*env)->ReleaseStringUTFChars(env, path, dir);
	jmethodID setCopyProgress = (*env)->GetStaticMethodID(env, splash, "setCopyProgress", "(I)V");
	for (int progress = 0; progress <= 100; progress += 10) {
		(*env)->CallStaticVoidMethod(env, splash, setCopyProgress, progress);
		usleep(30000);
	}
	(*env)->CallStaticVoidMethod(env, splash, setCopyProgress, -1);
}

JNIEXPORT void JNICALL Java_com_bralatix_lib_IrrlichtRenderer_nativeInit(JNIEnv *env, jclass renderer,
		jint width, jint height)
{
	say("init %dx%d", width, height);
}

JNIEXPORT void JNICALL Java_com_bralatix_lib_IrrlichtRenderer_nativeRender(JNIEnv *env, jclass renderer)
{
}

JNIEXPORT void JNICALL Java_com_bralatix_lib_IrrlichtHelper_nativeOnResume(JNIEnv *env, jclass helper)
{
	say("resume");
}

JNIEXPORT void JNICALL Java_com_bralatix_lib_IrrlichtHelper_nativeOnPause(JNIEnv *env, jclass helper)
{
	say("pause");
}

JNIEXPORT void JNICALL Java_com_bralatix_lib_IrrlichtHelper_nativeSetEditTextDialogResult(JNIEnv *env,
		jclass helper, jstring text)
{
	const char *chars = (*env)->GetStringUTFChars(env, text, NULL);
	say("edit text dialog result \"%s\"", chars);
	(*env)->ReleaseStringUTFChars(env, text, chars);
}
