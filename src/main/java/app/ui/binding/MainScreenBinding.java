/*
 * Binds a large LinearLayout-rooted screen. bind looks up 50 views under the given root in a fixed
 * order. It wraps seven of them in ImageBinding and six in RootBinding as soon as each is found,
 * and keeps the rest as cast widget references. Each lookup is nested inside the previous success
 * check, so control reaches the constructor only when every view exists. The first miss falls
 * through to a single exit that names the missing ID in a NullPointerException. One local
 * variable, section, is reused for every sub-binding view, and the view from the last lookup is
 * passed on unwrapped as bottomView.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.base.ViewIds;

/**
 * Immutable holder of view references. Nothing here sets text, listeners, adapters or visibility,
 * so the owning screen does all of that through these public fields. Unlike ItemCardBinding2 there
 * is no getRoot method, and the root is exposed as the field rootLayout.
 */
public final class MainScreenBinding {

    /**
     * The same object as the View passed to bind, cast to LinearLayout. bind throws
     * ClassCastException for any other root type, but only after all 50 lookups have succeeded.
     */
    public final LinearLayout rootLayout;
    /**
     * Holds whatever ImageBinding.bind returned for the view found under the first ID. That view
     * is not stored in a field of its own here.
     */
    public final ImageBinding headerSection;
    /**
     * titleRow and the other plain widget fields each hold the cast result of one findViewById.
     * When the object comes from bind, none of them is null.
     */
    public final LinearLayout titleRow;
    public final ImageBinding detailSection;
    public final LinearLayout summaryRow;
    /**
     * A RootBinding whose getRoot returns the very view found in bind. It adds no lookups of its
     * own, so it is a typed handle on that one view.
     */
    public final RootBinding dateSection;
    public final TextView dateText;
    public final LinearLayout dateRow;
    /**
     * amountSection and the other RootBinding fields wrap a section view that bind never casts.
     * The concrete type behind their getRoot therefore depends on the layout alone.
     */
    public final RootBinding amountSection;
    public final LinearLayout amountRow;
    public final TextView amountText;
    public final LinearLayout statusRow;
    public final RootBinding statusSection;
    public final LinearLayout noteRow;
    public final ImageBinding noteSection;
    public final LinearLayout contactRow;
    public final TextView contactText;
    public final LinearLayout addressRow;
    public final LinearLayout spacerRow;
    public final ImageBinding addressSection;
    public final LinearLayout phoneRow;
    public final TextView phoneText;
    public final LinearLayout emailRow;
    public final RootBinding emailSection;
    public final ImageBinding linkSection;
    public final LinearLayout linkRow;
    public final LinearLayout extraRow;
    public final TextView extraText;
    public final TextView secondaryText;
    public final LinearLayout upperRow;
    public final LinearLayout middleRow;
    public final LinearLayout lowerRow;
    public final RootBinding imageSection;
    /**
     * The first of two RecyclerView fields. bind casts it but does not configure it, so a layout
     * manager and an adapter must be set elsewhere before it shows any items.
     */
    public final RecyclerView itemsList;
    public final LinearLayout itemsRow;
    public final ImageBinding itemsSection;
    public final TextView itemsText;
    public final ImageBinding extraSection;
    public final LinearLayout extraSectionRow;
    public final RootBinding footerSection;
    /**
     * A ConstraintLayout nested under the LinearLayout root. It is looked up by ID like every
     * other child, so its depth in the tree makes no difference to bind.
     */
    public final ConstraintLayout contentLayout;
    public final TextView contentText;
    public final LinearLayout historyRow;
    public final LinearLayout historyHeaderRow;
    /**
     * The second RecyclerView, found later in the lookup order than itemsList. The two are
     * independent references and share no state in this class.
     */
    public final RecyclerView historyList;
    public final LinearLayout bottomRow;
    public final TextView bottomText;
    public final ImageView bottomIcon;
    /**
     * Kept apart from toolbar. This class does not link the two views in any way.
     */
    public final TextView toolbarTitle;
    public final Toolbar toolbar;
    /**
     * Typed only as View because bind passes the raw result of the last lookup with no cast or
     * wrapper. Any View subclass found under that ID is accepted.
     */
    public final View bottomView;

    /**
     * Stores the 51 references in parameter order, which mirrors the lookup order in bind. It
     * checks nothing: a direct caller can pass nulls or views from different trees, and the fields
     * will hold them as given. Only bind guarantees that every field is non-null and comes from
     * one root.
     */
    public MainScreenBinding(LinearLayout rootView, ImageBinding headerSectionBinding, LinearLayout titleRowView,
                              ImageBinding detailSectionBinding, LinearLayout summaryRowView,
                              RootBinding dateSectionBinding, TextView dateTextView, LinearLayout dateRowView,
                              RootBinding amountSectionBinding, LinearLayout amountRowView, TextView amountTextView,
                              LinearLayout statusRowView, RootBinding statusSectionBinding, LinearLayout noteRowView,
                              ImageBinding noteSectionBinding, LinearLayout contactRowView, TextView contactTextView,
                              LinearLayout addressRowView, LinearLayout spacerRowView, ImageBinding addressSectionBinding,
                              LinearLayout phoneRowView, TextView phoneTextView, LinearLayout emailRowView,
                              RootBinding emailSectionBinding, ImageBinding linkSectionBinding, LinearLayout linkRowView,
                              LinearLayout extraRowView, TextView extraTextView, TextView secondaryTextView,
                              LinearLayout upperRowView, LinearLayout middleRowView, LinearLayout lowerRowView,
                              RootBinding imageSectionBinding,
                              RecyclerView itemsList, LinearLayout itemsRow, ImageBinding itemsSection,
                              TextView itemsText, ImageBinding extraSection,
                              LinearLayout extraSectionRow, RootBinding footerSection, ConstraintLayout contentLayout,
                              TextView contentText, LinearLayout historyRow,
                              LinearLayout historyHeaderRow, RecyclerView historyList, LinearLayout bottomRow,
                              TextView bottomText, ImageView bottomIcon, TextView toolbarTitle,
                              Toolbar toolbar, View bottomView) {
        // Every field is final, so each must be assigned exactly once here. Adding a view means
        // adding a field, a parameter, an assignment, a lookup in bind and an argument in the
        // return call, all in matching positions.
        this.rootLayout = rootView;
        this.headerSection = headerSectionBinding;
        this.titleRow = titleRowView;
        this.detailSection = detailSectionBinding;
        this.summaryRow = summaryRowView;
        this.dateSection = dateSectionBinding;
        this.dateText = dateTextView;
        this.dateRow = dateRowView;
        this.amountSection = amountSectionBinding;
        this.amountRow = amountRowView;
        this.amountText = amountTextView;
        this.statusRow = statusRowView;
        this.statusSection = statusSectionBinding;
        this.noteRow = noteRowView;
        this.noteSection = noteSectionBinding;
        this.contactRow = contactRowView;
        this.contactText = contactTextView;
        this.addressRow = addressRowView;
        this.spacerRow = spacerRowView;
        this.addressSection = addressSectionBinding;
        this.phoneRow = phoneRowView;
        this.phoneText = phoneTextView;
        this.emailRow = emailRowView;
        this.emailSection = emailSectionBinding;
        this.linkSection = linkSectionBinding;
        this.linkRow = linkRowView;
        this.extraRow = extraRowView;
        this.extraText = extraTextView;
        this.secondaryText = secondaryTextView;
        this.upperRow = upperRowView;
        this.middleRow = middleRowView;
        this.lowerRow = lowerRowView;
        this.imageSection = imageSectionBinding;
        this.itemsList = itemsList;
        this.itemsRow = itemsRow;
        this.itemsSection = itemsSection;
        this.itemsText = itemsText;
        this.extraSection = extraSection;
        this.extraSectionRow = extraSectionRow;
        this.footerSection = footerSection;
        this.contentLayout = contentLayout;
        this.contentText = contentText;
        this.historyRow = historyRow;
        this.historyHeaderRow = historyHeaderRow;
        this.historyList = historyList;
        this.bottomRow = bottomRow;
        this.bottomText = bottomText;
        this.bottomIcon = bottomIcon;
        this.toolbarTitle = toolbarTitle;
        this.toolbar = toolbar;
        this.bottomView = bottomView;
    }

    /**
     * Walks the IDs in one fixed order, one findViewById per ID, each nested in the previous null
     * check. Every lookup searches the whole tree under rootView, so views nested deep inside
     * sections still resolve. If an ID appears twice, only the first match found is bound. A null
     * rootView fails at the first findViewById with a NullPointerException that carries no ID
     * name.
     */
    public static MainScreenBinding bind(View rootView) {
        // Shared holder for the raw view of each section lookup, overwritten at each such step.
        // This works because each value is handed to ImageBinding.bind or RootBinding.bind before
        // the next overwrite. The last value is the one passed as bottomView.
        View section;

        // i holds the ID of the lookup in progress. It is set before each findViewById and never
        // changed after a failed check, so the exit path after the nesting reports exactly the
        // view that was missing.
        int i = ViewIds.i;
        section = rootView.findViewById(i);
        if (section != null) {
            // The sub-binding is built as soon as its section is found, before any later ID is
            // checked. Any exception from ImageBinding.bind leaves this method at once, so a fault
            // inside a section can hide a later missing ID of this layout.
            ImageBinding headerSection = ImageBinding.bind(section);
            i = ViewIds.h0;
            // If the view under this ID exists but is not a LinearLayout, a ClassCastException is
            // thrown here rather than the missing-view exception. A null result passes the cast
            // and is caught by the check below.
            LinearLayout titleRow = (LinearLayout) rootView.findViewById(i);
            if (titleRow != null) {
                i = ViewIds.j;
                section = rootView.findViewById(i);
                if (section != null) {
                    // The second ImageBinding. Like headerSection, it is created from the section
                    // view before summaryRow is looked up.
                    ImageBinding detailSection = ImageBinding.bind(section);
                    i = ViewIds.i0;
                    LinearLayout summaryRow = (LinearLayout) rootView.findViewById(i);
                    if (summaryRow != null) {
                        // Section IDs are looked up without a cast, so findViewById's plain View
                        // goes straight to the sub-binding. RootBinding.bind accepts any View, so
                        // no type check happens for the RootBinding sections at all.
                        i = ViewIds.k;
                        section = rootView.findViewById(i);
                        if (section != null) {
                            // section is already known to be non-null here, so the requireNonNull
                            // inside RootBinding.bind never fires on this path. It only wraps the
                            // view.
                            RootBinding dateSection = RootBinding.bind(section);
                            i = ViewIds.l;
                            // Example trace: if the first five lookups succeed and nothing is
                            // found for ViewIds.l, i equals ViewIds.l when the nested ifs unwind.
                            // The message then names that resource, and dateRow is never looked
                            // up.
                            TextView dateText = (TextView) rootView.findViewById(i);
                            if (dateText != null) {
                                i = ViewIds.m;
                                LinearLayout dateRow = (LinearLayout) rootView.findViewById(i);
                                if (dateRow != null) {
                                    i = ViewIds.n;
                                    section = rootView.findViewById(i);
                                    if (section != null) {
                                        // section now receives the next view, overwriting the date
                                        // section view. That earlier view was already captured by
                                        // dateSection, so nothing is lost.
                                        RootBinding amountSection = RootBinding.bind(section);
                                        i = ViewIds.o;
                                        LinearLayout amountRow = (LinearLayout) rootView.findViewById(i);
                                        if (amountRow != null) {
                                            i = ViewIds.p;
                                            TextView amountText = (TextView) rootView.findViewById(i);
                                            if (amountText != null) {
                                                i = ViewIds.q;
                                                // If the view under ViewIds.q is missing, four
                                                // sub-bindings (headerSection, detailSection,
                                                // dateSection and amountSection) have already been
                                                // built. They are simply dropped when the exception
                                                // is thrown, since bind has nothing to undo.
                                                LinearLayout statusRow = (LinearLayout) rootView.findViewById(i);
                                                if (statusRow != null) {
                                                    i = ViewIds.r;
                                                    section = rootView.findViewById(i);
                                                    if (section != null) {
                                                        RootBinding statusSection = RootBinding.bind(section);
                                                        // Lookup order follows the constructor, not the ID
                                                        // names: ViewIds.j0 is checked after ViewIds.r.
                                                        // Reordering these blocks changes which missing view
                                                        // is reported first when several are absent, but not
                                                        // whether bind succeeds.
                                                        i = ViewIds.j0;
                                                        LinearLayout noteRow = (LinearLayout) rootView.findViewById(i);
                                                        if (noteRow != null) {
                                                            i = ViewIds.s;
                                                            section = rootView.findViewById(i);
                                                            if (section != null) {
                                                                // noteSection, the third ImageBinding, is created
                                                                // only after noteRow was found. A missing noteRow
                                                                // means ImageBinding.bind is never called for this
                                                                // section.
                                                                ImageBinding noteSection = ImageBinding.bind(section);
                                                                i = ViewIds.t;
                                                                LinearLayout contactRow = (LinearLayout) rootView.findViewById(i);
                                                                if (contactRow != null) {
                                                                    i = ViewIds.u;
                                                                    TextView contactText = (TextView) rootView.findViewById(i);
                                                                    if (contactText != null) {
                                                                        i = ViewIds.v;
                                                                        LinearLayout addressRow = (LinearLayout) rootView.findViewById(i);
                                                                        if (addressRow != null) {
                                                                            i = ViewIds.k0;
                                                                            // A widget lookup like this one costs one tree
                                                                            // search and a cast, and creates no object. A
                                                                            // missing widget therefore fails before any later
                                                                            // ImageBinding.bind or RootBinding.bind call is
                                                                            // made.
                                                                            LinearLayout spacerRow = (LinearLayout) rootView.findViewById(i);
                                                                            if (spacerRow != null) {
                                                                                i = ViewIds.w;
                                                                                section = rootView.findViewById(i);
                                                                                if (section != null) {
                                                                                    // The fourth of the seven ImageBinding sections,
                                                                                    // following the same pattern: find, null-check,
                                                                                    // wrap, then move i to the next ID.
                                                                                    ImageBinding addressSection = ImageBinding.bind(section);
                                                                                    i = ViewIds.x;
                                                                                    LinearLayout phoneRow = (LinearLayout) rootView.findViewById(i);
                                                                                    if (phoneRow != null) {
                                                                                        i = ViewIds.y;
                                                                                        TextView phoneText = (TextView) rootView.findViewById(i);
                                                                                        if (phoneText != null) {
                                                                                            i = ViewIds.z;
                                                                                            LinearLayout emailRow = (LinearLayout) rootView.findViewById(i);
                                                                                            if (emailRow != null) {
                                                                                                i = ViewIds.A;
                                                                                                section = rootView.findViewById(i);
                                                                                                if (section != null) {
                                                                                                    RootBinding emailSection = RootBinding.bind(section);
                                                                                                    i = ViewIds.B;
                                                                                                    // Two section lookups come back to back here. The
                                                                                                    // email section view was wrapped before section is
                                                                                                    // overwritten with this one; wrapping both after the
                                                                                                    // second lookup would give both bindings the same
                                                                                                    // view.
                                                                                                    section = rootView.findViewById(i);
                                                                                                    if (section != null) {
                                                                                                        ImageBinding linkSection = ImageBinding.bind(section);
                                                                                                        i = ViewIds.C;
                                                                                                        LinearLayout linkRow = (LinearLayout) rootView.findViewById(i);
                                                                                                        if (linkRow != null) {
                                                                                                            i = ViewIds.D;
                                                                                                            LinearLayout extraRow = (LinearLayout) rootView.findViewById(i);
                                                                                                            if (extraRow != null) {
                                                                                                                i = ViewIds.E;
                                                                                                                // The cast accepts any TextView subclass. For
                                                                                                                // example, a Button under this ID passes because
                                                                                                                // Button extends TextView, while a plain View there
                                                                                                                // throws ClassCastException.
                                                                                                                TextView extraText = (TextView) rootView.findViewById(i);
                                                                                                                if (extraText != null) {
                                                                                                                    i = ViewIds.F;
                                                                                                                    TextView secondaryText = (TextView) rootView.findViewById(i);
                                                                                                                    if (secondaryText != null) {
                                                                                                                        i = ViewIds.G;
                                                                                                                        LinearLayout upperRow = (LinearLayout) rootView.findViewById(i);
                                                                                                                        if (upperRow != null) {
                                                                                                                            // upperRow, middleRow and lowerRow are three
                                                                                                                            // separate LinearLayout lookups in a row, and each
                                                                                                                            // needs its own ID in the layout. A missing one
                                                                                                                            // stops the chain, and the views after it are never
                                                                                                                            // searched.
                                                                                                                            i = ViewIds.H;
                                                                                                                            LinearLayout middleRow = (LinearLayout) rootView.findViewById(i);
                                                                                                                            if (middleRow != null) {
                                                                                                                                i = ViewIds.I;
                                                                                                                                LinearLayout lowerRow = (LinearLayout) rootView.findViewById(i);
                                                                                                                                if (lowerRow != null) {
                                                                                                                                    i = ViewIds.J;
                                                                                                                                    section = rootView.findViewById(i);
                                                                                                                                    if (section != null) {
                                                                                                                                        // imageSection is a RootBinding, so it holds the
                                                                                                                                        // found view with no lookups of its own. Its type
                                                                                                                                        // here is fixed by this call, not by the view.
                                                                                                                                        RootBinding imageSection = RootBinding.bind(section);
                                                                                                                                        i = ViewIds.K;
                                                                                                                                        // The first RecyclerView lookup. The same cast rule
                                                                                                                                        // applies: a view of another type under this ID
                                                                                                                                        // throws ClassCastException, and a null result falls
                                                                                                                                        // to the missing-view exit.
                                                                                                                                        RecyclerView itemsList = (RecyclerView) rootView.findViewById(i);
                                                                                                                                        if (itemsList != null) {
                                                                                                                                            i = ViewIds.L;
                                                                                                                                            LinearLayout itemsRow = (LinearLayout) rootView.findViewById(i);
                                                                                                                                            if (itemsRow != null) {
                                                                                                                                                i = ViewIds.M;
                                                                                                                                                section = rootView.findViewById(i);
                                                                                                                                                if (section != null) {
                                                                                                                                                    ImageBinding itemsSection = ImageBinding.bind(section);
                                                                                                                                                    i = ViewIds.N;
                                                                                                                                                    TextView itemsText = (TextView) rootView.findViewById(i);
                                                                                                                                                    if (itemsText != null) {
                                                                                                                                                        i = ViewIds.O;
                                                                                                                                                        section = rootView.findViewById(i);
                                                                                                                                                        if (section != null) {
                                                                                                                                                            // extraSection is the seventh and last ImageBinding.
                                                                                                                                                            // extraRow and extraText are separate views found
                                                                                                                                                            // under their own IDs.
                                                                                                                                                            ImageBinding extraSection = ImageBinding.bind(section);
                                                                                                                                                            i = ViewIds.P;
                                                                                                                                                            LinearLayout extraSectionRow = (LinearLayout) rootView.findViewById(i);
                                                                                                                                                            if (extraSectionRow != null) {
                                                                                                                                                                i = ViewIds.Q;
                                                                                                                                                                section = rootView.findViewById(i);
                                                                                                                                                                if (section != null) {
                                                                                                                                                                    // footerSection is the sixth and last RootBinding.
                                                                                                                                                                    // From here on, every lookup is a cast widget except
                                                                                                                                                                    // the final raw view.
                                                                                                                                                                    RootBinding footerSection = RootBinding.bind(section);
                                                                                                                                                                    i = ViewIds.R;
                                                                                                                                                                    // The only ConstraintLayout child. A LinearLayout or
                                                                                                                                                                    // other layout type under this ID throws
                                                                                                                                                                    // ClassCastException even though it is also a
                                                                                                                                                                    // ViewGroup.
                                                                                                                                                                    ConstraintLayout contentLayout = (ConstraintLayout) rootView.findViewById(i);
                                                                                                                                                                    if (contentLayout != null) {
                                                                                                                                                                        i = ViewIds.S;
                                                                                                                                                                        TextView contentText = (TextView) rootView.findViewById(i);
                                                                                                                                                                        if (contentText != null) {
                                                                                                                                                                            i = ViewIds.T;
                                                                                                                                                                            // historyRow and historyHeaderRow are checked before
                                                                                                                                                                            // historyList. When several of the three are
                                                                                                                                                                            // missing, the message names historyRow first.
                                                                                                                                                                            LinearLayout historyRow = (LinearLayout) rootView.findViewById(i);
                                                                                                                                                                            if (historyRow != null) {
                                                                                                                                                                                i = ViewIds.U;
                                                                                                                                                                                LinearLayout historyHeaderRow = (LinearLayout) rootView.findViewById(i);
                                                                                                                                                                                if (historyHeaderRow != null) {
                                                                                                                                                                                    i = ViewIds.V;
                                                                                                                                                                                    // The second RecyclerView. Like itemsList, it is
                                                                                                                                                                                    // only cast and stored.
                                                                                                                                                                                    RecyclerView historyList = (RecyclerView) rootView.findViewById(i);
                                                                                                                                                                                    if (historyList != null) {
                                                                                                                                                                                        i = ViewIds.W;
                                                                                                                                                                                        LinearLayout bottomRow = (LinearLayout) rootView.findViewById(i);
                                                                                                                                                                                        if (bottomRow != null) {
                                                                                                                                                                                            i = ViewIds.X;
                                                                                                                                                                                            TextView bottomText = (TextView) rootView.findViewById(i);
                                                                                                                                                                                            if (bottomText != null) {
                                                                                                                                                                                                i = ViewIds.Y;
                                                                                                                                                                                                // The ImageView cast also accepts an ImageButton,
                                                                                                                                                                                                // since ImageButton extends ImageView.
                                                                                                                                                                                                ImageView bottomIcon = (ImageView) rootView.findViewById(i);
                                                                                                                                                                                                if (bottomIcon != null) {
                                                                                                                                                                                                    i = ViewIds.Z;
                                                                                                                                                                                                    // Looked up before the Toolbar, so a missing title
                                                                                                                                                                                                    // view is reported even if the Toolbar is missing
                                                                                                                                                                                                    // too.
                                                                                                                                                                                                    TextView toolbarTitle = (TextView) rootView.findViewById(i);
                                                                                                                                                                                                    if (toolbarTitle != null) {
                                                                                                                                                                                                        i = ViewIds.a0;
                                                                                                                                                                                                        // The cast is to the appcompat Toolbar, which does
                                                                                                                                                                                                        // not extend the platform android.widget.Toolbar. A
                                                                                                                                                                                                        // platform Toolbar under this ID therefore throws
                                                                                                                                                                                                        // ClassCastException.
                                                                                                                                                                                                        Toolbar toolbar = (Toolbar) rootView.findViewById(i);
                                                                                                                                                                                                        if (toolbar != null) {
                                                                                                                                                                                                            i = ViewIds.j7;
                                                                                                                                                                                                            // The last lookup. Its view stays in section with no
                                                                                                                                                                                                            // cast or sub-binding and becomes bottomView, so
                                                                                                                                                                                                            // section must not be reassigned between this check
                                                                                                                                                                                                            // and the return.
                                                                                                                                                                                                            section = rootView.findViewById(i);
                                                                                                                                                                                                            if (section != null) {
                                                                                                                                                                                                                // Reached only when all 50 checks have passed. The
                                                                                                                                                                                                                // arguments follow the constructor's parameter
                                                                                                                                                                                                                // order, and the root is cast last, so a wrong root
                                                                                                                                                                                                                // type surfaces only after every child was found.
                                                                                                                                                                                                                return new MainScreenBinding((LinearLayout) rootView, headerSection, titleRow, detailSection,
                                                                                                                                                                                                                    summaryRow, dateSection, dateText, dateRow,
                                                                                                                                                                                                                    amountSection, amountRow, amountText, statusRow,
                                                                                                                                                                                                                    statusSection, noteRow, noteSection, contactRow,
                                                                                                                                                                                                                    contactText, addressRow, spacerRow, addressSection,
                                                                                                                                                                                                                    phoneRow, phoneText, emailRow, emailSection,
                                                                                                                                                                                                                    linkSection, linkRow, extraRow, extraText,
                                                                                                                                                                                                                    secondaryText, upperRow, middleRow, lowerRow,
                                                                                                                                                                                                                    imageSection, itemsList, itemsRow, itemsSection,
                                                                                                                                                                                                                    itemsText, extraSection, extraSectionRow, footerSection,
                                                                                                                                                                                                                    contentLayout, contentText, historyRow, historyHeaderRow,
                                                                                                                                                                                                                    historyList, bottomRow, bottomText, bottomIcon,
                                                                                                                                                                                                                    toolbarTitle, toolbar, section);
                                                                                                                                                                                                            }
                                                                                                                                                                                                        }
                                                                                                                                                                                                    }
                                                                                                                                                                                                }
                                                                                                                                                                                            }
                                                                                                                                                                                        }
                                                                                                                                                                                    }
                                                                                                                                                                                }
                                                                                                                                                                            }
                                                                                                                                                                        }
                                                                                                                                                                    }
                                                                                                                                                                }
                                                                                                                                                            }
                                                                                                                                                        }
                                                                                                                                                    }
                                                                                                                                                }
                                                                                                                                            }
                                                                                                                                        }
                                                                                                                                    }
                                                                                                                                }
                                                                                                                            }
                                                                                                                        }
                                                                                                                    }
                                                                                                                }
                                                                                                            }
                                                                                                        }
                                                                                                    }
                                                                                                }
                                                                                            }
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        // The single exit for every failed check: each unwinding if falls through to here with i
        // still set to the ID that returned null. getResourceName turns that ID into a
        // package:type/name string, or throws Resources.NotFoundException if it has no resource
        // entry.
        String missingId = rootView.getResources().getResourceName(i);
        // No partial binding is ever returned. The caller gets this exception instead, and every
        // view found so far, including any built sub-bindings, is discarded.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
