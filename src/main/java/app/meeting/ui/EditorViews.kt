/*
 * Gives the profile screen its own names for the views of EditorBinding. Each is a getter that
 * returns one binding field, with whatever type that field has, so the screen's code can use these
 * names while the layout keeps its ids. Nothing is stored or created here; every access reads the
 * binding again, and changing a layout id means changing the matching getter.
 */
package app.meeting.ui

import app.databinding.EditorBinding

// The profile screen's names for the views of the editor layout that EditorBinding binds.
internal val EditorBinding.rootLayout get() = root
internal val EditorBinding.menuButton get() = toolbar
/**
 * The layout's titleText serves as the save button.
 */
internal val EditorBinding.saveButton get() = titleText
internal val EditorBinding.profileMetadataText get() = subtitleText
internal val EditorBinding.nameText get() = captionText
internal val EditorBinding.headlineText get() = footerOne
internal val EditorBinding.primaryButton get() = footerTwo
internal val EditorBinding.secondaryButton get() = footerThree
internal val EditorBinding.contactSharingAction get() = footerFour
internal val EditorBinding.contactLabel get() = extrasTitle
internal val EditorBinding.contactSharingHint get() = extrasSubtitle
internal val EditorBinding.lockMessage get() = statusOne
internal val EditorBinding.linkText get() = statusTwo
internal val EditorBinding.linkLabel get() = badgeCaption
internal val EditorBinding.questionButton get() = badgeIcon
internal val EditorBinding.qrCodeButton get() = headerLayout
internal val EditorBinding.contactSharingButton get() = extrasRow
internal val EditorBinding.contactSharingCard get() = footerLayout
internal val EditorBinding.nameCard get() = topLayout
internal val EditorBinding.contactRow get() = footerRow
internal val EditorBinding.cpfLayout get() = cardLayout
internal val EditorBinding.pendingBanner get() = badgeLayout
internal val EditorBinding.meetingLimitsView get() = composeView
/**
 * Returns footerBinding as it is, whatever type the binding gives that field.
 */
internal val EditorBinding.profileImageContainer get() = footerBinding
/**
 * First name reads from nameInput; the other six inputs follow the numbered fields Two to Seven.
 */
internal val EditorBinding.firstNameInput get() = nameInput
internal val EditorBinding.lastNameInput get() = inputTwo
internal val EditorBinding.headlineInput get() = inputThree
internal val EditorBinding.jobTitleInput get() = inputFour
internal val EditorBinding.companyInput get() = inputFive
internal val EditorBinding.locationInput get() = inputSix
internal val EditorBinding.summaryInput get() = inputSeven
/**
 * Labels pair with inputs by number, One to Seven, first name to job title to summary.
 */
internal val EditorBinding.firstNameLabel get() = labelOne
internal val EditorBinding.lastNameLabel get() = labelTwo
internal val EditorBinding.headlineLabel get() = labelThree
internal val EditorBinding.jobTitleLabel get() = labelFour
internal val EditorBinding.companyLabel get() = labelFive
internal val EditorBinding.locationLabel get() = labelSix
internal val EditorBinding.summaryLabel get() = labelSeven
/**
 * Dividers are shifted by one: the meeting limit takes dividerOne, so first name's divider is
 * dividerTwo, and job title has none.
 */
internal val EditorBinding.meetingLimitDivider get() = dividerOne
internal val EditorBinding.firstNameDivider get() = dividerTwo
internal val EditorBinding.lastNameDivider get() = dividerThree
internal val EditorBinding.headlineDivider get() = dividerFour
internal val EditorBinding.companyDivider get() = dividerFive
internal val EditorBinding.locationDivider get() = dividerSix
internal val EditorBinding.summaryDivider get() = dividerSeven
