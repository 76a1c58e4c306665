/*
 * Argument type for the set-selection accessibility command.
 */
package accessibility;

public abstract class SetSelectionActionType extends androidx.core.view.accessibility.AccessibilityViewCommand.CommandArguments {
}
