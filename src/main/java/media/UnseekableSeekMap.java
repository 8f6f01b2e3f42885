package media;

import l1.j_2;

/**
 * Every method returns a constant, the wrapped delegate, or the positionUs it was given; the time
 * arguments are never read, so answers are the same at any time.
 */
public final class UnseekableSeekMap implements j_2 {
    public final m1.j_2 delegate;

    public UnseekableSeekMap(m1.j_2 delegate) {
        this.delegate = delegate;
    }

    @Override
    public boolean h() {
        return true;
    }

    @Override
    public m1.j_2 g(long timeUs) {
        return delegate;
    }

    @Override
    public long d(long timeUs, long positionUs) {
        return positionUs;
    }

    @Override
    public long b(long timeUs) {
        return 0;
    }

    @Override
    public long i() {
        return 0;
    }

    @Override
    public long e(long timeUs, long positionUs) {
        return 0;
    }

    @Override
    public long f(long timeUs, long positionUs) {
        // "time unset" marker
        return -9223372036854775807L;
    }

    @Override
    public long c(long timeUs, long positionUs) {
        return 0;
    }

    @Override
    public long j(long timeUs) {
        return 1;
    }

    @Override
    public long k(long timeUs, long positionUs) {
        return 1;
    }

}
