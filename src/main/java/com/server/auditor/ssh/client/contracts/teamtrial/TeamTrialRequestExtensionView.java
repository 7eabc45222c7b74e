/*
 * Declares the view calls that drive the request-extension screen. They cover period selection,
 * date and time display, the enabled or visible state of form fields, buttons, progress and
 * errors, and the final success, error or request-sent outcomes. The period styling calls take a
 * ColorScheme defined in TeamTrialRequestExtensionScreen.
 */
package com.server.auditor.ssh.client.contracts.teamtrial;

import com.server.auditor.ssh.client.fragments.team.dialogs.TeamTrialRequestExtensionScreen;

import java.util.Calendar;

import moxy.MvpView;

public interface TeamTrialRequestExtensionView extends MvpView {

    void clearInput();

    void confirmPeriod(TeamTrialRequestExtensionScreen.ColorScheme colorScheme);

    void dismissScreen();

    void highlightPeriod(TeamTrialRequestExtensionScreen.ColorScheme colorScheme);

    void initView();

    void markPeriodSelected(TeamTrialRequestExtensionScreen.ColorScheme colorScheme);

    void hideDatePicker();

    void hideKeyboard();

    void selectPeriod(TeamTrialRequestExtensionScreen.ColorScheme colorScheme);

    void setCheckboxChecked(boolean is);

    void setCloseVisible(boolean is);

    void setConfirmButtonEnabled(boolean is);

    void setDatePickerEnabled(boolean is);

    void setEmailFieldEnabled(boolean is);

    void setErrorVisible(boolean is);

    void setLoadingVisible(boolean is);

    void setNotificationsEnabled(boolean is);

    void setProgressVisible(boolean is);

    void setRetryVisible(boolean is);

    /**
     * This is the only setter with more than one argument: it takes the day and month as ints plus
     * a Calendar passed as initialDate.
     */
    void setSelectedDate(int day, int month, Calendar initialDate);

    void setSendButtonEnabled(boolean is);

    void setTermsVisible(boolean is);

    void showCount(int numberOfDays);

    void showDay(int dayOfMonth);

    void showHours(int hour);

    void showYear(int year);

    void showMonth(int month);

    void showMinutes(int minutes);

    void showPurchaseDialog();

    void showDaysLeft(int daysLeft);

    void showTrialExpired();

    void showExtensionDialog();

    void showSelectedDate(Calendar calendar);

    void showSuccess();

    void showRequestError();

    void showRequestSent();
}
