/*
 * Holds only the host reference, which the dialog's click listener reads through the
 * package-visible field.
 */
package unnamed;

/**
 * Owns a "save?" dialog for its host; the dialog's save button (SaveDialogClickListener) makes
 * the host save.
 */
class SaveDialogOwner {
	final Host host;

	SaveDialogOwner(Host host) {
		this.host = host;
	}

	interface Host {
		void save();
	}
}
