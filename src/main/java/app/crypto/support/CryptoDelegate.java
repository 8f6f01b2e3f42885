/*
 * Multi-role implementation whose integer variant picks what several methods produce. transform
 * pulls the frame decoder's bytes out of a drawable resource and wraps them in a byte resource.
 * createInstance builds a state object or a single-thread executor by variant, and
 * createCryptoInstance obtains a JCA Cipher, KeyAgreement, KeyFactory, KeyPairGenerator or Mac by
 * variant. The constructors set variant, and every call reads it, so an instance only yields the
 * objects its variant selects.
 */
package app.crypto.support;

import frames.FrameDecoder;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.engine.Resource;

import com.bumptech.glide.manager.f_2;
import com.bumptech.glide.manager.g_2;
import com.bumptech.glide.manager.h_2;
import com.bumptech.glide.manager.m_2;

import diagnostics.ErrorLogger;

import oblanex.BackgroundThreadFactory;
import oblanex.UpdateListenerThreadFactory;
import oblanex.PackProgressMap;
import oblanex.AssetPackState;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.security.KeyFactory;
import java.security.KeyPairGenerator;
import java.security.NoSuchAlgorithmException;
import java.security.Provider;
import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicReference;

import javax.crypto.Cipher;
import javax.crypto.KeyAgreement;
import javax.crypto.Mac;
import javax.crypto.NoSuchPaddingException;

import com.bumptech.glide.load.resource.bytes.BytesResource;

import serialization.VodItemSerializer;

import engine.CryptoEngine;
import engine.EngineProvider;

import supply.InstanceSupplier;

import timing.TimeFormatter;

import arrays.ArraySlice;

import buffers.BufferUtils;

import drawable.FrameDrawable;

import fallback.DefaultInstance;

public final class CryptoDelegate implements BufferTransform, g_2, f_2, m_2, CryptoEngine, EngineProvider, VodItemSerializer, InstanceSupplier {
    /**
     * Read by createInstance (14–17, else default) and createCryptoInstance (25–28, else Mac); the
     * no-arg constructor sets 12.
     */
    public int variant;

    public CryptoDelegate(int i10) {
        this.variant = i10;
    }

    @Override // app.crypto.support.BufferTransform
    public Resource transform(Resource baseBuilder, Options currentTransform) {
        // asReadOnlyBuffer makes a separate view over the decoder's data, so the position changes
        // below do not move the decoder's own buffer.
        ByteBuffer byteBuffer = ((FrameDecoder) ((FrameDrawable) baseBuilder.get()).state.frameLoader.decoder).data.asReadOnlyBuffer();
        AtomicReference atomicReference = BufferUtils.bufferRef;
        ArraySlice slice = null;
        // A slice is recorded only when the buffer is writable and exposes a backing array, along
        // with that array's offset and the buffer's limit.
        if (!byteBuffer.isReadOnly() && byteBuffer.hasArray()) {
            byte[] array = byteBuffer.array();
            int arrayOffset = byteBuffer.arrayOffset();
            int limit = byteBuffer.limit();
            ArraySlice newSlice = new ArraySlice();
            newSlice.data = array;
            newSlice.offset = arrayOffset;
            newSlice.limit = limit;
            slice = newSlice;
        }
        // The backing array is handed out directly only when the slice starts at offset 0 and its
        // limit equals the array length, e.g. offset 0 and limit 1024 over a 1024-byte array; a
        // limit of 1000 takes the copy path.
        byte[] bArr = (!(slice != null && slice.offset == 0 && slice.limit == ((byte[]) slice.data).length) ? null : byteBuffer.array());
        if (bArr == null) {
            // Copies through a fresh view with its position reset to 0, so exactly limit bytes are
            // read whatever position the source buffer holds.
            ByteBuffer asReadOnlyBuffer = byteBuffer.asReadOnlyBuffer();
            bArr = new byte[asReadOnlyBuffer.limit()];
            ((Buffer) asReadOnlyBuffer).position(0);
            asReadOnlyBuffer.get(bArr);
        }
        return new BytesResource(bArr);
    }

    @Override
    public void d(h_2 listener) {
        // d calls the listener's j() straight away, while e below does nothing.
        listener.j();
    }

    @Override
    public void e(h_2 listener) {
    }

    @Override
    public Object createInstance() {
        switch (this.variant) {
            case 14:
                return new AssetPackState();
            case 15:
                return new PackProgressMap();
            case 16:
                // Each call makes a new executor with its own thread factory and passes it to
                // TimeFormatter.register before returning it.
                ExecutorService newSingleThreadExecutor = Executors.newSingleThreadExecutor(BackgroundThreadFactory.INSTANCE);
                TimeFormatter.register(newSingleThreadExecutor);
                return newSingleThreadExecutor;
            case 17:
                ExecutorService newSingleThreadExecutor2 = Executors.newSingleThreadExecutor(UpdateListenerThreadFactory.INSTANCE);
                TimeFormatter.register(newSingleThreadExecutor2);
                return newSingleThreadExecutor2;
            default:
                return new DefaultInstance();
        }
    }

    @Override
    public Object createList() {
        // Each call returns a new, empty list.
        return new ArrayList<>();
    }

    public CryptoDelegate() {
        this.variant = 12;
    }

    public CryptoDelegate(ErrorLogger errorLogger) {
        // Variant 20 matches no case in either switch, so both methods take their default branch.
        this(20);
    }

    @Override
    public Object createCryptoInstance(String str, Provider provider) throws NoSuchAlgorithmException, NoSuchPaddingException {
        // A null provider means the standard provider lookup; otherwise the algorithm must be
        // available from that provider or NoSuchAlgorithmException is thrown, and Cipher also
        // declares NoSuchPaddingException for a bad padding name.
        switch (this.variant) {
            case 25:
                return provider == null ? Cipher.getInstance(str) : Cipher.getInstance(str, provider);
            case 26:
                return provider == null ? KeyAgreement.getInstance(str) : KeyAgreement.getInstance(str, provider);
            case 27:
                return provider == null ? KeyFactory.getInstance(str) : KeyFactory.getInstance(str, provider);
            case 28:
                return provider == null ? KeyPairGenerator.getInstance(str) : KeyPairGenerator.getInstance(str, provider);
            default:
                return provider == null ? Mac.getInstance(str) : Mac.getInstance(str, provider);
        }
    }
}
