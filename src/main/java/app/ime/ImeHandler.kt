package app.ime

/**
 * The keyboard handler a view owns; [ImeController] is the implementation bound to one view.
 */
interface ImeHandler
