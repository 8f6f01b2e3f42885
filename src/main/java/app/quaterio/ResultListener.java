package app.quaterio;

import media.FlagSet;

public interface ResultListener {

    void onFinished(Object sample, FlagSet flags);
}
