package accessibility;

/**
 * Class tag passed with one entry of AccessibilityActionCompat's static table.
 */
public abstract class ExtraActionType extends androidx.core.view.accessibility.AccessibilityViewCommand.CommandArguments {
}
