/*
 * Produces 64-byte keystream blocks from a nonce and a block counter and XORs them over a buffer.
 * Subclasses give the nonce size and the initial state layout through getNonceSize and
 * permuteState. generateKeyBlock runs the rounds on a copy of that state and adds the original
 * back word by word. xorKeystream calls it once per 64-byte block, counting up from blockCounter.
 */
package oblanex;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.security.GeneralSecurityException;

import buffers.BufferUtil;
import cipher.StateRounds;
import holders.ValueHolder;

public abstract class PackState {
    public int blockCounter;
    public Object state;

    public PackState(int mode) {
        // only mode 3 starts with a holder as state
        if (mode != 3) {
            return;
        }
        state = new ValueHolder();
    }

    public PackState(String state, int blockCounter) {
        this.blockCounter = blockCounter;
        this.state = state;
    }

    public final ByteBuffer generateKeyBlock(int counter, byte[] nonce) {
        int[] block = permuteState(StateRounds.toInts(nonce), counter);
        int[] block2 = (int[]) block.clone();
        StateRounds.applyRounds(block2);
        for (int i = 0; i < block.length; i++) {
            // int addition wraps on overflow.
            block[i] = block[i] + block2[i];
        }
        ByteBuffer ks = ByteBuffer.allocate(64).order(ByteOrder.LITTLE_ENDIAN);
        // Sixteen ints fill all 64 bytes; writing through the int view leaves the byte buffer's
        // position at 0.
        ks.asIntBuffer().put(block, 0, 16);
        return ks;
    }

    public abstract int getNonceSize();

    public abstract int[] permuteState(int[] state, int counter);

    public final void xorKeystream(byte[] nonce, ByteBuffer ciphertext, ByteBuffer plaintext) throws GeneralSecurityException {
        if (nonce.length != getNonceSize()) {
            throw new GeneralSecurityException("The nonce length (in bytes) must be " + getNonceSize());
        }
        int remaining = plaintext.remaining();
        // For example, 100 bytes give 2 blocks with 36 bytes in the last, and 128 bytes give 3
        // blocks with 0 bytes in the last.
        int rounds = (remaining / 64) + 1;
        int lastBlockSize = remaining % 64;
        for (int blockNr = 0; blockNr < rounds; blockNr++) {
            ByteBuffer keyBlock = generateKeyBlock(this.blockCounter + blockNr, nonce);
            if (blockNr == rounds - 1) {
                BufferUtil.xor(ciphertext, plaintext, keyBlock, lastBlockSize);
            } else {
                BufferUtil.xor(ciphertext, plaintext, keyBlock, 64);
            }
        }
    }

    public PackState() {}
}
