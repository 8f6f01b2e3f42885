package app.dialogs

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.Spinner
import androidx.fragment.app.DialogFragment
import com.ixvoro.iptv.framework.util.player.PlayerType
import com.uspehru.iptv.R
import listeners.VideoSpinnerItemSelectedListener

class VideoSettingsDialogFragment : DialogFragment() {
    /**
     *
     * ! Constants &  Properties
     * !
     *
     */

    val prefsName = "LocalizationPrefs"
    private val initialValue = 0

    /**
     * This starts undefined, but onCreateView always sets it to EXO_PLAYER before the selection is
     * applied.
     */
    var playerType: PlayerType = PlayerType.UNDEFINED_PLAYER

    /* --/Constants &  Properties */

    /**
     *
     * ! Variables
     * !
     *
     */
    lateinit var myView: View

    /*Player type spinner*/
    lateinit var playerTypeSpinner: Spinner
    lateinit var playerTypeSpinnerAdapter: ArrayAdapter<String>

    /*Resolution spinner*/
    lateinit var resolutionSpinner: Spinner
    lateinit var resolutionSpinnerAdapter: ArrayAdapter<CharSequence>

    /*Sound mode spinner*/
    lateinit var soundModeSpinner: Spinner
    lateinit var soundModeSpinnerAdapter: ArrayAdapter<CharSequence>

    /* --/Variables */
    @SuppressLint("WrongViewCast", "SetTextI18n")
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        /** Initializing variables **/
        myView = inflater.inflate(R.layout.video_settings_dialog_fragment, null)
        /** --Initializing variables **/
        /** Button creation **/
        /* Ok button */
        val okButton: Button = myView.findViewById(R.id.videoSettingsDialog_Ok_Button)
        // The codes here are swapped compared with the other dialogs. OK is 1 and Cancel is 0 for
        // VideoSettingsClickListener.
        okButton.setOnClickListener(VideoSettingsClickListener(this, 1))
        /* Cancel button */
        val cancelButton: Button = myView.findViewById(R.id.videoSettingsDialog_Cancel_Button)
        cancelButton.setOnClickListener(VideoSettingsClickListener(this, 0))
        /** --Button creation **/
        /** Player type spinner creation **/
        playerTypeSpinnerAdapter = ArrayAdapter(
            myView.context,
            R.layout.dialog_spinner_list_item,
            listOf(PlayerType.EXO_PLAYER).map { it.playerType }.toTypedArray()
        )
        playerTypeSpinner = myView.findViewById(R.id.videoSettingsDialog_PlayerType_Spinner)
        playerTypeSpinner.adapter = playerTypeSpinnerAdapter
        // SpinnerFocusListener2 takes the fragment and codes 0, 1 and 2 for sound, resolution and
        // player type. This numbering is separate from the 7 to 12 used by SpinnerFocusListener.
        playerTypeSpinner.onFocusChangeListener = SpinnerFocusListener2(this, 2)
        // Player type spinner item selection listener
        playerTypeSpinner.onItemSelectedListener = VideoSpinnerItemSelectedListener(2, this)
        /** --Player type spinner creation **/
        /** Resolution spinner creation **/
        /* Adapter creation */
        resolutionSpinnerAdapter = ArrayAdapter.createFromResource(
            myView.context,
            R.array.resolution_mode,
            R.layout.dialog_spinner_list_item
        )
        resolutionSpinner = myView.findViewById(R.id.videoSettingsDialog_Resolution_Spinner)
        resolutionSpinner.adapter = resolutionSpinnerAdapter
        // Focus listener
        resolutionSpinner.onFocusChangeListener = SpinnerFocusListener2(this, 1)
        // Resolution spinner selection listener
        resolutionSpinner.onItemSelectedListener = SpinnerSelectionListener(11)
        /** --Resolution spinner creation **/
        /** Sound mode spinner creation **/
        /* Adapter creation */
        soundModeSpinnerAdapter = ArrayAdapter.createFromResource(
            myView.context,
            R.array.sound_mode,
            R.layout.dialog_spinner_list_item
        )
        soundModeSpinner = myView.findViewById(R.id.videoSettingsDialog_SoundMode_Spinner)
        soundModeSpinner.adapter = soundModeSpinnerAdapter
        soundModeSpinner.onFocusChangeListener = SpinnerFocusListener2(this, 0)
        // Sound mode spinner item selection listener
        soundModeSpinner.onItemSelectedListener = SpinnerSelectionListener(12)
        /** --Sound mode spinner creation **/
        //** setting dialog transparency **//
        if (dialog != null) {
            // A transparent window background lets only the inflated layout's background show.
            dialog?.window?.setBackgroundDrawable(ColorDrawable(initialValue))
        }
        /** --setting dialog transparency **/

        // Player type selection, falls back to the first item when not found
        this.playerType = PlayerType.EXO_PLAYER
        // This list must stay in the same order as the one used to build playerTypeSpinnerAdapter,
        // because an index here is used as a spinner position there.
        val playerTypes = listOf(PlayerType.EXO_PLAYER)
        // indexOf gives -1 when the type is absent, and coerceAtLeast(0) turns that into 0. For
        // example, UNDEFINED_PLAYER maps to position 0, the only entry in the list.
        playerTypeSpinner.setSelection(playerTypes.indexOf(playerType).coerceAtLeast(0))
        /** Creating shared preferences object **/
        val sharedPreferences =
            requireActivity().getSharedPreferences(prefsName, Context.MODE_PRIVATE)
        /** --Creating shared preferences object **/
        /** Retrieving data from shared preferences and show them on activity. **/
        /* Sound mode data */
        val soundMode = sharedPreferences.getString("sound", "")
        // createFromResource builds ArrayAdapter<CharSequence>, and it is cast here to a String
        // adapter. getPosition compares with equals, so a stored "sound" value found in sound_mode
        // gives its index. An empty or unknown value gives -1, which leaves the first item
        // selected.
        val soundModePosition =
            (soundModeSpinner.adapter as ArrayAdapter<String>).getPosition(soundMode)
        soundModeSpinner.setSelection(soundModePosition.coerceAtLeast(0))
        /* Resolution data */
        val resolution = sharedPreferences.getString("resolution", "")
        val resolutionPosition =
            (resolutionSpinner.adapter as ArrayAdapter<String>).getPosition(resolution)
        resolutionSpinner.setSelection(resolutionPosition.coerceAtLeast(0))
        /** --Retrieving data from shared preferences and show them on activity. **/
        return myView
    }
}
