/*
 * An Android View that draws a terminal session's screen and turns hardware keys, soft-keyboard
 * input and touch gestures into characters and key codes sent to that session. Key events arrive
 * through onKey or onKeyPreIme and go to handleKeyDown, which tries handleSpecialKey first and
 * otherwise encodes the key as text through sendKeyChars and sendChars. Touches go to the
 * PageTouchHandler set as the touch listener and to a GestureDetector, whose
 * TerminalGestureListener calls back into this view's PageNavigator methods; in copy mode,
 * onTouchEvent sends touches to the SelectionTouchListener instead. The view's state is
 * terminalSession, terminalSettings (whose cell size sets rows and columns), copyMode and the
 * Ctrl/Alt flags. Resizing on measure only happens after setAttachedView(true).
 */
package com.valmenex.terminal.view

import android.content.Context
import android.graphics.Canvas
import android.os.Build
import android.provider.Settings
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.BaseInputConnection
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputConnection
import terminal.input.KeyEncoder
import terminal.input.MouseEncoder
import terminal.input.TerminalKey
import terminal.selection.CancelCallback
import terminal.selection.SelectionTouchListener
import com.server.auditor.ssh.client.app.TermiusApplication
import com.server.auditor.ssh.client.app.TermiusStorage
import app.analytics.Analytics
import app.config.TerminalType
import app.paging.PageNavigator
import app.paging.PageTouchHandler
import app.paging.TerminalGestureListener
import app.paging.TerminalSwipeListener
import app.terminal.TerminalListener
import app.terminal2.TerminalRenderSettings
import app.ui.ServiceHolder
import com.server.auditor.ssh.client.ssh.terminal.SshTerminalEvents
import geometry.Geometry
import utils.TextSelectionFinder
import logging.ErrorLogger
import app.navigation.NavigationListener
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import terminal.TerminalSession

class TerminalView : View, PageNavigator, View.OnKeyListener, TerminalListener, TerminalSwipeListener {
    /**
     * Set in the init block, which runs after the super call and before the body of each secondary
     * constructor, so changeFontSize can rely on it.
     */
    private val scaledDensity: Float

    /**
     * Assigning a session attaches this view to it, copies the stored attached flag, pushes the
     * current render settings, and builds a fresh selection manager bound to that session's colour
     * scheme.
     */
    var terminalSession: TerminalSession? = null
        set(value) {
            field = value
            // Right after the field is set this is true only for a non-null value, so a null
            // assignment skips attaching.
            if (hasSession()) {
                value?.attach(this)
                value?.screen?.let { it.attached = attachedView }
            }
            value?.screen?.let { it.applySettings(terminalSettings) }
            // Runs even for null, so the selection manager is rebuilt on every assignment.
            setupSelection()
        }

    var terminalScrollerView: TerminalScrollerView? = null

    /**
     * Gates onPinch; while false, pinch gestures leave the font size unchanged.
     */
    private var pinchEnabled = false

    /**
     * Both detectors are created in init(context); every public setter that touches swipeDetector
     * relies on that having run.
     */
    private lateinit var gestureDetector: GestureDetector
    private lateinit var swipeDetector: PageTouchHandler

    var terminalSelectionManager: SelectionTouchListener? = null
        private set

    private var terminalStatusListener: NavigationListener? = null
    /**
     * When true, touches drive text selection instead of gestures, a measure pass does not snap to
     * the bottom, and any key press cancels the selection.
     */
    private var copyMode: Boolean = false

    /**
     * The active flags are added to each sent char; the sticky flags keep them set after a char is
     * sent, otherwise sendChars clears them.
     */
    private var ctrlActive: Boolean = false
    private var ctrlSticky: Boolean = false
    private var altActive: Boolean = false
    private var altSticky: Boolean = false
    /**
     * Stored so a session assigned later gets the same attached state, and used by
     * updateSizeAndNotify to ignore measure passes before attachment.
     */
    private var attachedView: Boolean = false
    /**
     * Holds the pending delayed job from scheduleRefresh so a newer pinch can cancel it.
     */
    private var refreshJob: Job? = null

    private val scope: CoroutineScope = CoroutineScope(Dispatchers.Main)

    /**
     * The setter reapplies the settings to the current screen and recomputes the grid, since cell
     * size sets rows and columns.
     */
    var terminalSettings: TerminalRenderSettings? = null
        set(value) {
            field = value
            terminalSession?.screen?.applySettings(field)
            resizeTerminal()
        }

    /**
     * Returns false without calling the session when either grid dimension is 0 or there is no
     * session; otherwise it returns whatever resize returns.
     */
    private fun resizeTerminal(): Boolean {
        val rows = rows
        val columns = columns

        if (rows == 0 || columns == 0 || !hasSession()) return false

        return terminalSession.let { session ->
            session?.resize(rows, columns, terminalWidth, terminalHeight) ?: false
        }
    }

    /**
     * Integer division of usable width by cell width, e.g. 1080 px over 20 px cells gives 54
     * columns; a missing or zero cell width is logged and yields 1.
     */
    val columns: Int
        get() {
            val charWidth = terminalSettings?.cellWidth ?: 0
            if (charWidth != 0) return terminalWidth / charWidth

            ErrorLogger.warn("Char width", charWidth.toString())
            return 1
        }

    /**
     * Same division on height, e.g. 1800 px over 40 px cells gives 45 rows; the max clamps a
     * negative height to 0, which makes resizeTerminal bail out.
     */
    val rows: Int
        get() {
            val charHeight = terminalSettings?.cellHeight ?: 0
            if (charHeight != 0) return Math.max(terminalHeight / charHeight, 0)

            ErrorLogger.warn("Char height", charHeight.toString())
            return 1
        }

    /**
     * Called from onMeasure. It reports keyboard visibility before checking for a session, so the
     * listener still hears about it when no session is attached.
     */
    private fun updateSizeAndNotify() {
        if (!attachedView) return

        val isKeyboardVisible = isKeyboardVisible()
        terminalStatusListener?.onKeyboardVisibilityChanged(this, isKeyboardVisible)

        if (!hasSession()) return

        // Snaps the screen to its newest output before resizing, unless the user is selecting text
        // in copy mode.
        terminalSession?.screen?.let { screen ->
            if (!screen.isAtBottom && !copyMode) screen.scrollToBottom()
        }
        resizeTerminal()
    }

    /**
     * Measured size minus padding; it is 0 before the first measure pass, which makes onDraw
     * return early.
     */
    val terminalWidth: Int
        get() = measuredWidth - paddingLeft - paddingRight

    val terminalHeight: Int
        get() = measuredHeight - paddingTop - paddingBottom

    /**
     * setMode acts only on COPY_MODE and PASTE_MODE; DEFAULT_MODE changes nothing.
     */
    enum class ViewMode {
        DEFAULT_MODE,
        COPY_MODE,
        PASTE_MODE
    }

    private fun hasSession(): Boolean = terminalSession != null

    constructor(context: Context) : super(context) {
        init(context)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init(context)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle) {
        init(context)
    }

    /**
     * No session exists yet at construction, so the terminalSettings assignment in init(context)
     * reaches resizeTerminal and returns false.
     */
    init {
        scaledDensity = getContext().resources.displayMetrics.scaledDensity
    }

    /**
     * Every constructor ends here. The order matters: settings are created before the swipe
     * handler, which reads cellHeight scaled by density from them.
     */
    private fun init(context: Context) {
        resetModifiers()
        requestFocus()
        if (terminalSettings == null) {
            terminalSettings = TerminalRenderSettings()
        }
        // terminalStatusListener is still null here; setOnTerminalStatusChangedListener passes the
        // real listener later through setListener.
        swipeDetector = PageTouchHandler(this,
                context,
                terminalStatusListener,
                resources.displayMetrics.density,
                (terminalSettings?.cellHeight ?: 0) * resources.displayMetrics.density)

        initGestureDetector()

        // Touches first reach swipeDetector as the OnTouchListener; onTouchEvent and the gesture
        // detector only run if that listener does not consume them.
        setOnTouchListener(swipeDetector)
        setFocusable(true)
        copyMode = false
        setOnKeyListener(this)
    }

    private fun resetModifiers() {
        ctrlActive = false
        ctrlSticky = false
        altActive = false
        altSticky = false
    }

    private fun initGestureDetector() {
        val terminalGestureListener = TerminalGestureListener()
        terminalGestureListener.pageNavigator = this
        gestureDetector = GestureDetector(context, terminalGestureListener)
    }

    /**
     * Each call replaces the previous manager. The new one gets the listener held at that moment,
     * so a listener set earlier still reaches it.
     */
    private fun initSelectionManager() {
        terminalSelectionManager = SelectionTouchListener(context, terminalSession?.screen?.colorScheme, terminalStatusListener).apply {
            setCancelCallback(object : CancelCallback {
                // The selection manager asks the view to scroll while dragging; update is false,
                // so scrollBy does not move the handles again.
                override fun onScrollRequested(col: Int, left: Boolean) = scrollBy(col, left, false)

                // Cancelling a selection leaves copy mode, redraws and tells the listener.
                override fun onCancel() {
                    this@TerminalView.setCopyMode(false)
                    this@TerminalView.invalidateView(true)
                    this@TerminalView.terminalStatusListener?.onSelectionCancelled()
                }

                override fun onSelectingChanged(selecting: Boolean) {}
            })
        }
    }

    /**
     * true uses postInvalidate, which can be called from any thread; false calls invalidate
     * directly and must run on the UI thread.
     */
    private fun invalidateView(r: Boolean) {
        if (r) {
            postInvalidate()
        } else {
            invalidate()
        }
    }

    /**
     * Compares the visible window frame with the display: e.g. display height 2400, frame top 80
     * and frame height 1400 gives 1400 < 2320, so the keyboard counts as shown. A missing or
     * zero-height frame counts as hidden.
     */
    private fun isKeyboardVisible(): Boolean {
        if (isInEditMode) {
            return false
        }

        val displayBounds = Geometry.displayBounds(context)

        val visibleFrame = Geometry.visibleFrame(context)

        if (visibleFrame == null || visibleFrame.height() == 0) {
            return false
        }

        return visibleFrame.height() < displayBounds.height() - visibleFrame.top
    }

    /**
     * True when the session's screen reports mouseMode 0, 2 or 3; any other value, or no session,
     * gives false.
     */
    val isInputModeEnabled: Boolean
        get() {
            terminalSession?.let {
                return when (it.screen.mouseMode) {
                    0, 2, 3 -> true
                    else -> false
                }
            }
            return false
        }

    val isAltActive: Boolean
        get() = altActive

    val isCtrlActive: Boolean
        get() = ctrlActive

    private fun notifyUpdate() {
        terminalStatusListener?.onUpdate()
    }

    private fun resizeSession(rows: Int, columns: Int) {
        terminalSession?.resize(rows, columns, terminalWidth, terminalHeight)
    }

    private fun startSelectionFromEvent(event: MotionEvent) {
        beginSelection(event)
    }

    private fun notifyModifierChanged(key: TerminalKey, active: Boolean) {
        terminalStatusListener?.onModifierChanged(this, key, active)
    }

    private fun notifyMouseEvent(button: Int, column: Int, line: Int) {
        terminalStatusListener?.onMouseReport(this, button, column, line)
    }

    private fun notifyLinkClicked(list: ArrayList<*>, event: MotionEvent) {
        terminalStatusListener?.onLinkClicked(this, list, event)
    }

    /**
     * Decides whether a plain left or right arrow is handed back to the framework: setting value 1
     * matches Ctrl alone, 2 matches Ctrl+Shift, and Alt must be up in both cases.
     */
    private fun shouldPassThrough(event: KeyEvent): Boolean {
        val cursorMode = terminalSettings?.cursorWidth
        return when (cursorMode) {
            1 -> event.isCtrlPressed && !event.isShiftPressed && !event.isAltPressed
            2 -> event.isCtrlPressed && event.isShiftPressed && !event.isAltPressed
            else -> false
        }
    }

    /**
     * Debounces pinch zoom: each call cancels the pending job, so the zoom is tracked only once no
     * further pinch arrives for REFRESH_DELAY_MS.
     */
    private fun scheduleRefresh() {
        refreshJob?.cancel()
        refreshJob = this@TerminalView.scope.launch {
            delay(REFRESH_DELAY_MS)
            Analytics.getInstance().trackTerminalFontZoom()
        }
    }

    /**
     * Every char carries the current Ctrl/Alt state. The flags are cleared only after the whole
     * array is sent, so a multi-char string gets the modifier on each char.
     */
    private fun sendChars(chars: CharArray) {
        chars.forEach {
            terminalSession?.sendCharWithModifiers(it, ctrlActive, altActive)
        }
        // Reset one-shot modifiers (unless sticky)
        if (!altSticky && altActive) {
            altActive = false
            notifyModifierChanged(TerminalKey.Key_Alt, false)
        }
        if (!ctrlSticky && ctrlActive) {
            ctrlActive = false
            notifyModifierChanged(TerminalKey.Key_Ctrl, false)
        }
    }

    /**
     * Used by the gesture callbacks. The screen is scrolled back to the bottom before the key is
     * sent, so the user sees the response.
     */
    private fun sendKeyCode(key: TerminalKey) {
        val session = terminalSession ?: return

        val screen = session.screen
        if (!screen.isAtBottom) {
            screen.scrollToBottom()
            invalidateView(true)
        }

        session.sendKey(key)
    }

    /**
     * Steps the text size by delta and rejects the change when it falls outside
     * MIN_FONT_SIZE_SP..MAX_FONT_SIZE_SP scaled to pixels, e.g. with scaledDensity 3 the allowed
     * range is 6..216.
     */
    private fun changeFontSize(delta: Int) {
        val current = terminalSettings?.textSize ?: "8".toInt()
        val newSize = current + delta

        val settings = terminalSettings ?: return
        if (newSize == current) return

        val newSizePx = newSize.toFloat()
        val maxPx = MAX_FONT_SIZE_SP * scaledDensity
        val minPx = MIN_FONT_SIZE_SP * scaledDensity
        if (newSizePx > maxPx || newSizePx < minPx) return

        settings.textSize = newSize
        // Reassigning runs the terminalSettings setter, which pushes the new size to the screen
        // and resizes before the explicit refresh and redraw.
        terminalSettings = settings
        resizeTerminal()
        terminalSession?.screen?.refresh()
        invalidateView(true)
        // The session gets the size back in sp, truncated: 30 px at scaledDensity 3 gives 10.
        terminalSession?.fontSize = (newSizePx / scaledDensity).toInt()
        terminalStatusListener?.onFontSizeChanged(this)
    }

    /**
     * Accepts only down and multiple actions. It scrolls to the bottom, picks up Ctrl and left-Alt
     * from the event's meta state, then tries special keys before text.
     */
    private fun handleKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        if (event.action != KeyEvent.ACTION_DOWN && event.action != KeyEvent.ACTION_MULTIPLE) return false

        if (!hasSession()) return false

        terminalSession?.screen?.let {
            if (!it.isAtBottom) {
                it.scrollToBottom()
                invalidateView(true)
            }
        }

        if (event.isCtrlPressed) ctrlActive = true
        if ((event.metaState and KeyEvent.META_ALT_LEFT_ON) > 0) altActive = true

        if (handleSpecialKey(event)) return true

        // System keys that are not special keys return false, so the framework handles them.
        if (event.isSystem) return false

        return handleTextKey(keyCode, event)
    }

    /**
     * Same steps as handleKeyDown but for key-up events; handleOnDispatch uses it for devices
     * whose manufacturer is in the list.
     */
    private fun handleKeyUp(keyCode: Int, event: KeyEvent): Boolean {
        if (event.action != KeyEvent.ACTION_UP) return false

        if (!hasSession()) return false

        terminalSession?.screen?.let {
            if (!it.isAtBottom) {
                it.scrollToBottom()
                invalidateView(true)
            }
        }

        if (event.isCtrlPressed) ctrlActive = true
        if ((event.metaState and KeyEvent.META_ALT_LEFT_ON) > 0) altActive = true

        if (handleSpecialKey(event)) return true

        if (event.isSystem) return false

        return handleTextKey(keyCode, event)
    }

    /**
     * Maps editing, navigation and function keys to terminal key codes and returns true when it
     * sent one. Cursor, Home and End keys use the _APP variants when the screen is in application
     * cursor mode.
     */
    private fun handleSpecialKey(event: KeyEvent): Boolean {
        val isApplicationMode = terminalSession?.screen?.isAppCursorMode ?: false
        val session = terminalSession
        when (event.keyCode) {
            KeyEvent.KEYCODE_DEL -> {
                // With isBlinking set, backspace is sent as Ctrl+H instead of the BackSpace key
                // code.
                if (terminalSettings?.isBlinking == true) {
                    session?.sendCharWithModifiers('H', true, false)
                } else {
                    session?.sendKey(TerminalKey.Key_BackSpace)
                }
            }

            KeyEvent.KEYCODE_MOVE_HOME -> if (isApplicationMode) {
                session?.sendKey(TerminalKey.Key_Home_APP)
            } else {
                session?.sendKey(TerminalKey.Key_Home)
            }

            KeyEvent.KEYCODE_MOVE_END -> if (isApplicationMode) {
                session?.sendKey(TerminalKey.Key_End_APP)
            } else {
                session?.sendKey(TerminalKey.Key_End)
            }

            KeyEvent.KEYCODE_PAGE_UP -> session?.sendKey(TerminalKey.Key_Page_Up)
            KeyEvent.KEYCODE_PAGE_DOWN -> session?.sendKey(TerminalKey.Key_Page_Down)
            KeyEvent.KEYCODE_FORWARD_DEL -> session?.sendKey(TerminalKey.Key_Delete)

            // Enter always sends CR, and also LF when the screen is in newline mode.
            KeyEvent.KEYCODE_ENTER -> {
                val newLineMode = session?.screen?.isNewLineMode ?: false
                session?.sendChar('\r')
                if (newLineMode) session?.sendChar('\n')
            }

            KeyEvent.KEYCODE_DPAD_UP -> if (isApplicationMode) {
                session?.sendKey(TerminalKey.Key_UpArrow_APP)
            } else {
                session?.sendKey(TerminalKey.Key_UpArrow)
            }

            KeyEvent.KEYCODE_DPAD_DOWN -> if (isApplicationMode) {
                session?.sendKey(TerminalKey.Key_DownArrow_APP)
            } else {
                session?.sendKey(TerminalKey.Key_DownArrow)
            }

            KeyEvent.KEYCODE_DPAD_LEFT -> if (isApplicationMode) {
                session?.sendKey(TerminalKey.Key_LeftArrow_APP)
            } else {
                // Returning false from here sends the arrow back to the framework instead of the
                // terminal.
                if (shouldPassThrough(event)) return false
                session?.sendKey(TerminalKey.Key_LeftArrow)
            }

            KeyEvent.KEYCODE_DPAD_RIGHT -> if (isApplicationMode) {
                session?.sendKey(TerminalKey.Key_RightArrow_APP)
            } else {
                if (shouldPassThrough(event)) return false
                session?.sendKey(TerminalKey.Key_RightArrow)
            }

            KeyEvent.KEYCODE_ESCAPE -> session?.sendKey(TerminalKey.Key_Esc)
            KeyEvent.KEYCODE_F1 -> session?.sendKey(TerminalKey.Key_F1)
            KeyEvent.KEYCODE_F2 -> session?.sendKey(TerminalKey.Key_F2)
            KeyEvent.KEYCODE_F3 -> session?.sendKey(TerminalKey.Key_F3)
            KeyEvent.KEYCODE_F4 -> session?.sendKey(TerminalKey.Key_F4)
            // F5 to F10 depend on the session's terminal type; F11 and F12 always use the XTERM
            // codes.
            KeyEvent.KEYCODE_F5 -> if (session?.terminalType == TerminalType.VT100) {
                session?.sendKey(TerminalKey.Key_F5_VT100)
            } else {
                session?.sendKey(TerminalKey.Key_F5_XTERM)
            }
            KeyEvent.KEYCODE_F6 -> if (session?.terminalType == TerminalType.VT100) {
                session?.sendKey(TerminalKey.Key_F6_VT100)
            } else {
                session?.sendKey(TerminalKey.Key_F6_XTERM)
            }
            KeyEvent.KEYCODE_F7 -> if (session?.terminalType == TerminalType.VT100) {
                session?.sendKey(TerminalKey.Key_F7_VT100)
            } else {
                session?.sendKey(TerminalKey.Key_F7_XTERM)
            }
            KeyEvent.KEYCODE_F8 -> if (session?.terminalType == TerminalType.VT100) {
                session?.sendKey(TerminalKey.Key_F8_VT100)
            } else {
                session?.sendKey(TerminalKey.Key_F8_XTERM)
            }
            KeyEvent.KEYCODE_F9 -> if (session?.terminalType == TerminalType.VT100) {
                session?.sendKey(TerminalKey.Key_F9_VT100)
            } else {
                session?.sendKey(TerminalKey.Key_F9_XTERM)
            }
            KeyEvent.KEYCODE_F10 -> if (session?.terminalType == TerminalType.VT100) {
                session?.sendKey(TerminalKey.Key_F10_VT100)
            } else {
                session?.sendKey(TerminalKey.Key_F10_XTERM)
            }
            KeyEvent.KEYCODE_F11 -> session?.sendKey(TerminalKey.Key_F11_XTERM)
            KeyEvent.KEYCODE_F12 -> session?.sendKey(TerminalKey.Key_F12_XTERM)

            // Modifier keys only arm the flag; the next sent char carries it.
            KeyEvent.KEYCODE_CTRL_LEFT,
            KeyEvent.KEYCODE_CTRL_RIGHT -> ctrlActive = true
            KeyEvent.KEYCODE_ALT_LEFT -> {
                if ((event.metaState and KeyEvent.META_ALT_LEFT_ON.inv()) > 0) {
                    altActive = true
                }
            }
            else -> return false
        }

        return true
    }

    /**
     * Enters copy mode and feeds the starting touch to the selection manager. If settings, session
     * or manager is missing, it returns before copyMode changes.
     */
    fun beginSelection(event: MotionEvent) {
        val settings = terminalSettings ?: return
        val session = terminalSession ?: return
        val manager = terminalSelectionManager ?: return
        copyMode = true
        manager.setCharMetrics(settings)
        manager.setSession(session)
        manager.onTouch(this, event)

        invalidateView(true)
    }

    private fun handleTextKey(keyCode: Int, event: KeyEvent): Boolean {
        sendKeyChars(keyCode, event)
        return true
    }

    /**
     * Used only for Ctrl-combos caught before the IME. Devices whose manufacturer is in the list
     * go through the key-up path, all others through the key-down path.
     */
    private fun handleOnDispatch(keyCode: Int, event: KeyEvent): Boolean {
        return if (amazonManufacturers.contains(Build.MANUFACTURER)) {
            handleKeyUp(keyCode, event)
        } else {
            handleKeyDown(keyCode, event)
        }
    }

    /**
     * Any exception while encoding is printed and swallowed, so the key is dropped while
     * handleTextKey still reports it as consumed.
     */
    private fun sendKeyChars(keyCode: Int, event: KeyEvent) {
        try {
            // A multiple event with an unknown key code carries a whole string in
            // event.characters, which is sent as-is.
            if (event.action == KeyEvent.ACTION_MULTIPLE && event.keyCode == KeyEvent.KEYCODE_UNKNOWN) {
                sendChars(event.characters.toCharArray())
            } else {
                val ch = KeyEncoder.charFromEvent(keyCode, event)
                sendChars(charArrayOf(ch))
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun zoomIn() {
        changeFontSize(1)
    }

    fun zoomOut() {
        changeFontSize(-1)
    }

    fun sendText(str: String) {
        copyMode = false
        invalidateView(true)
        terminalSession?.sendText(str)
    }

    fun setupSelection() {
        initSelectionManager()
    }

    /**
     * A true left scrolls the screen up by cols, false scrolls down. Selection handles move with
     * the text only in copy mode when update is true.
     */
    fun scrollBy(cols: Int, left: Boolean, update: Boolean) {
        val session = terminalSession ?: return

        session.screen.refresh()
        if (copyMode && update) {
            terminalSelectionManager?.moveHandles(cols, left)
        }

        if (left) {
            session.screen.scrollUp(cols)
        } else {
            session.screen.scrollDown(cols)
        }

        terminalScrollerView?.resetFade()
        invalidateView(true)
    }

    /**
     * The escape sequence comes from MouseEncoder for the screen's current mouse protocol, then
     * goes out as text.
     */
    fun sendMouseReport(col: Int, line: Int) {
        terminalSession?.let { session ->
            val sequence = MouseEncoder.INSTANCE.encode(session.screen.mouseProtocol, col, line)
            session.sendText(sequence)
        }
    }

    /**
     * This and the other arrow and Home callbacks choose the _APP key code while the screen is in
     * application cursor mode; sendKeyCode then scrolls to the bottom and sends it.
     */
    public override fun onEnd() {
        val session = terminalSession
        if (session?.screen?.isAppCursorMode == true) {
            sendKeyCode(TerminalKey.Key_End_APP)
        } else {
            sendKeyCode(TerminalKey.Key_End)
        }
    }

    override fun onBufferChanged() {
        notifyUpdate()
    }

    override fun onCursorBlink() {
        invalidateView(true)
    }

    override fun onBell() {
        terminalStatusListener?.onBell()
    }

    public override fun onScroll(line: Int, left: Boolean) {
        scrollBy(line, line > 0, left)

        // When the stored setting is on, each scroll also posts an output event with the window
        // title, or an empty string when there is no session.
        if (TermiusStorage.getInstance().isScrollEventsEnabled()) {
            ServiceHolder.getService().post(SshTerminalEvents.TerminalOutputEvent(terminalSession?.screen?.windowTitle ?: ""))
        }
    }

    override fun onArrowUp() {
        if (terminalSession?.screen?.isAppCursorMode == true) {
            sendKeyCode(TerminalKey.Key_UpArrow_APP)
        } else {
            sendKeyCode(TerminalKey.Key_UpArrow)
        }
    }

    override fun onArrowLeft() {
        if (terminalSession?.screen?.isAppCursorMode == true) {
            sendKeyCode(TerminalKey.Key_LeftArrow_APP)
        } else {
            sendKeyCode(TerminalKey.Key_LeftArrow)
        }
    }

    override fun onHome() {
        if (terminalSession?.screen?.isAppCursorMode == true) {
            sendKeyCode(TerminalKey.Key_Home_APP)
        } else {
            sendKeyCode(TerminalKey.Key_Home)
        }
    }

    /**
     * The callback gives columns first and rows second; resizeSession takes them the other way
     * round.
     */
    override fun onSizeChanged(charColumns: Int, charRows: Int) {
        resizeSession(charRows, charColumns)
    }

    public override fun onPageDown() {
        sendKeyCode(TerminalKey.Key_Page_Down)
    }

    /**
     * Each callback changes the size by exactly one step: a scale of 1.0 or more grows the font,
     * anything smaller shrinks it.
     */
    override fun onPinch(scale: Float) {
        val delta = if (scale >= 1.0f) 1 else -1
        if (pinchEnabled) {
            changeFontSize(delta)
            scheduleRefresh()
        }
    }

    override fun onArrowRight() {
        if (terminalSession?.screen?.isAppCursorMode == true) {
            sendKeyCode(TerminalKey.Key_RightArrow_APP)
        } else {
            sendKeyCode(TerminalKey.Key_RightArrow)
        }
    }

    override fun onArrowDown() {
        if (terminalSession?.screen?.isAppCursorMode == true) {
            sendKeyCode(TerminalKey.Key_DownArrow_APP)
        } else {
            sendKeyCode(TerminalKey.Key_DownArrow)
        }
    }

    public override fun onPageUp() {
        sendKeyCode(TerminalKey.Key_Page_Up)
    }

    /**
     * Turns the touch point into a grid cell. If the cell holds a link the link is reported;
     * otherwise a mouse event is reported, with the screen's mouseMode as the button.
     */
    override fun onTap(event: MotionEvent) {
        val col = Geometry.columnAt(event.x.toInt(), columns, terminalSettings?.cellWidth ?: 0)
        // The row from Geometry is offset by one before being used as the line.
        val line = Geometry.rowAt(event.y.toInt(), rows, terminalSettings?.cellHeight ?: 0) + 1
        terminalSession?.let { session ->
            val button = session.screen.mouseMode
            val links = TextSelectionFinder(session).findLinks(col, line)
            if (links.isEmpty()) {
                notifyMouseEvent(button, col, line)
            } else {
                notifyLinkClicked(links, event)
            }
        }
    }

    /**
     * A tab gesture sends a literal tab, reports it as the extra key "Tab" and records it in
     * analytics.
     */
    override fun onTab(event: MotionEvent) {
        if (!hasSession()) return

        terminalSession?.let { session ->
            session.sendChar('\t')
            terminalStatusListener?.onExtraKey("Tab")
            Analytics.getInstance().trackTerminalTabGesture()
        }
    }

    /**
     * Ctrl plus a key in ctrlPassThroughKeys is handled here, before the IME can consume it;
     * everything else follows the default pre-IME path.
     */
    override fun onKeyPreIme(keyCode: Int, event: KeyEvent): Boolean {
        if (event.isCtrlPressed && ctrlPassThroughKeys.contains(keyCode)) {
            return handleOnDispatch(keyCode, event)
        }
        return super.onKeyPreIme(keyCode, event)
    }

    /**
     * Long press starts a selection only while the swipe handler reports itself clickable, which
     * setIsLongPressGranted controls.
     */
    override fun onLongPress(event: MotionEvent) {
        if (swipeDetector.isClickable) {
            startSelectionFromEvent(event)
        }
    }

    override fun onCheckIsTextEditor(): Boolean = true

    /**
     * Sets up a minimal IME connection: composed text is not kept in an editor buffer, and deletes
     * are turned into key events.
     */
    override fun onCreateInputConnection(outAttrs: EditorInfo): InputConnection {
        // IME_FLAG_NO_EXTRACT_UI | IME_FLAG_NO_ENTER_ACTION | IME_ACTION_NONE
        outAttrs.imeOptions = outAttrs.imeOptions or 0x50000001
        // Reads the system's default input method id to choose the input type.
        val defaultInputMethod = Settings.Secure.getString(TermiusApplication.getAppContext().contentResolver, "default_input_method")
        // For that one input method id the input type is set to 1; every other IME gets the type
        // in the comment below.
        if ("com.google.android.inputmethod.pinyin/.PinyinIME" == defaultInputMethod) {
            outAttrs.inputType = 1
        } else {
            // plain text, visible-password variation
            outAttrs.inputType = 0x91
        }
        outAttrs.privateImeOptions = "nm"

        // fullEditor is false, so the connection does not act as a full text editor.
        return object : BaseInputConnection(this, false) {
            override fun deleteSurroundingText(leftLength: Int, rightLength: Int): Boolean {
                // An IME delete with no lengths still sends one DEL key event.
                if (rightLength == 0 && leftLength == 0) {
                    return this.sendKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL))
                }
                // Each character to the left becomes its own DEL key down, e.g. leftLength 3 sends
                // three; rightLength is ignored.
                for (i in 0 until leftLength) {
                    this.sendKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL))
                }
                return true
            }
        }
    }

    /**
     * Paints nothing in the layout editor, without a session, or before the view has a non-zero
     * size.
     */
    override fun onDraw(canvas: Canvas) {
        if (isInEditMode) return

        val session = terminalSession ?: return

        try {
            val termHeight = terminalHeight
            val termWidth = terminalWidth

            if (termHeight == 0 || termWidth == 0) return

            // The screen draws itself offset by the padding, matching terminalWidth and
            // terminalHeight.
            session.screen.draw(canvas, paddingTop, paddingLeft)

            // Selection handles are drawn over the text only while in copy mode with an active
            // selection.
            if (copyMode) {
                terminalSelectionManager?.let { manager ->
                    if (manager.isSelecting) manager.drawHandles(canvas)
                }
            }
        } catch (e: OutOfMemoryError) {
            // Running out of memory while drawing is logged and passed to the listener instead of
            // crashing; the frame may be left partly drawn.
            ErrorLogger.error(e)
            terminalStatusListener?.onOutOfMemory()
        }
    }

    /**
     * Any key press cancels a selection in progress. Back is never consumed, so the framework
     * still handles it.
     */
    override fun onKey(view: View, keyCode: Int, event: KeyEvent): Boolean {
        if (copyMode) terminalSelectionManager?.cancelSelection()
        if (keyCode == KeyEvent.KEYCODE_BACK) return false
        // The framework's onKeyDown runs first, then the terminal's handler; the key counts as
        // consumed if either one takes it.
        val consumed = super.onKeyDown(keyCode, event)
        return handleKeyDown(keyCode, event) || consumed
    }

    /**
     * Each measure pass updates the terminal grid to the new size, after the measured size is set.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        updateSizeAndNotify()
    }

    /**
     * Outside copy mode, touches feed the gesture detector; in copy mode the selection manager
     * gets fresh metrics and session on each event. The return value always comes from the base
     * View.
     */
    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (!copyMode) {
            gestureDetector.onTouchEvent(event)
        } else {
            // In copy mode without a session, the event goes straight to the base View.
            if (!hasSession()) return super.onTouchEvent(event)

            terminalSelectionManager?.let { manager ->
                terminalSession?.let { session ->
                    terminalSettings?.let { settings ->
                        manager.setCharMetrics(settings)
                        manager.setSession(session)
                        manager.onTouch(this, event)
                    }
                }
                // Redraws directly with invalidate, since touch events arrive on the UI thread.
                invalidateView(false)
            }
        }

        return super.onTouchEvent(event)
    }

    /**
     * Only acts when a session with a screen exists.
     */
    fun setKeypadMode(applicationMode: Boolean) {
        terminalSession?.screen?.let {
            it.setApplicationKeypad(applicationMode)
            invalidateView(true)
        }
    }

    /** The view's background follows the colour scheme of its session's terminal (a scheme was picked). */
    fun updateColors() {
        terminalSession?.let { setBackgroundColor(it.terminal.colorScheme.defaultBackground) }
        invalidate()
    }

    /**
     * The screen's flag is only updated when a session exists; the stored value is applied when a
     * session is assigned later.
     */
    fun setAttachedView(attached: Boolean) {
        if (hasSession()) terminalSession?.screen?.attached = attached
        attachedView = attached
    }

    fun setCopyMode(enabled: Boolean) {
        copyMode = enabled
    }

    fun setPinchEnabled(enabled: Boolean) {
        pinchEnabled = enabled
    }

    /**
     * Enabling gestures also turns pass-through off; disabling turns pass-through on.
     */
    fun setGestureMode(enable: Boolean) {
        swipeDetector.isEnabled = enable
        swipeDetector.setPassThrough(!enable)
    }

    fun setIsLongPressGranted(isGranted: Boolean) {
        swipeDetector.setTapEnabled(isGranted)
    }

    /**
     * Copy and paste modes turn gestures and pass-through off. Nothing here turns them back on;
     * setGestureMode does that.
     */
    fun setMode(mode: ViewMode) {
        if (mode == ViewMode.COPY_MODE || mode == ViewMode.PASTE_MODE) {
            swipeDetector.isEnabled = false
            swipeDetector.setPassThrough(false)
        }
    }

    /**
     * Passes the listener to the current selection manager and swipe handler. Managers built later
     * get it through initSelectionManager.
     */
    fun setOnTerminalStatusChangedListener(listener: NavigationListener?) {
        this.terminalStatusListener = listener
        terminalSelectionManager?.setSelectionListener(listener)
        swipeDetector.setListener(terminalStatusListener)
    }

    fun setSwipeDetectorTimerTick(tickInterval: Int) {
        swipeDetector.setTickInterval(tickInterval)
    }

    /**
     * Listeners hear only about activation here; clearing the flag through this setter sends no
     * notification, unlike sendChars.
     */
    fun setUseAlt(active: Boolean, sticky: Boolean) {
        altActive = active
        altSticky = sticky
        if (active) {
            notifyModifierChanged(TerminalKey.Key_Alt, active)
        }
    }

    /**
     * Mirrors setUseAlt for Ctrl. A sticky modifier stays on across sent chars until this is
     * called again.
     */
    fun setUseCtrl(active: Boolean, sticky: Boolean) {
        ctrlActive = active
        ctrlSticky = sticky
        if (active) {
            notifyModifierChanged(TerminalKey.Key_Ctrl, active)
        }
    }

    /**
     * Font bounds are in sp and turned into pixels with scaledDensity in changeFontSize.
     */
    companion object {
        private const val REFRESH_DELAY_MS = 500L
        private const val MAX_FONT_SIZE_SP = 72
        private const val MIN_FONT_SIZE_SP = 2

        /**
         * Manufacturers whose devices go through the key-up path in handleOnDispatch, matched
         * exactly against Build.MANUFACTURER.
         */
        private val amazonManufacturers: List<String> = listOf("Amazon")
        /**
         * Keys that, when pressed with Ctrl, are taken in onKeyPreIme before the IME sees them.
         */
        private val ctrlPassThroughKeys: List<Int> = listOf(KeyEvent.KEYCODE_SPACE)
    }
}
