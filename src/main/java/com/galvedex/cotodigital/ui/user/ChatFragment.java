/*
 * Runs a support chat for one case. onCreateView picks a start path. With no subscription id,
 * subscribeUserChat requests one and then either lists the cases or opens the given case. getCases
 * fills a case list whose click listener sets caseId. getChatMessages polls the server every 1500
 * ms and appends only messages not shown yet, with day separators between days. Sending only posts
 * the text: the message enters the list when a later poll returns it. All network results are
 * observed on the main thread, so the fields they write are only touched on the UI thread.
 */
package com.galvedex.cotodigital.ui.user;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galvedex.cotodigital.R;
import com.galvedex.cotodigital.adapter.CasesAdapter;
import com.galvedex.cotodigital.adapter.ChatAdapter;
import com.galvedex.cotodigital.helper.Retrofit.RetroClientAppService;
import com.galvedex.cotodigital.helper.SessionHelper;
import com.galvedex.cotodigital.model.chat.Message;
import com.galvedex.cotodigital.model.chat.Response;
import com.galvedex.cotodigital.model.chat.request.ChatGetCasesRequest;
import com.galvedex.cotodigital.model.chat.request.ChatGetMessagesRequest;
import com.galvedex.cotodigital.model.chat.request.ChatSendMessageRequest;
import com.galvedex.cotodigital.model.chat.request.ChatSubscribeDataRequest;
import com.galvedex.cotodigital.model.chat.response.ChatGetMessagesResponse;
import com.galvedex.cotodigital.model.chat.response.ChatSubscribeUserResponse;
import com.galvedex.cotodigital.ui.BaseActivity;
import com.galvedex.cotodigital.ui.BaseFragment;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Fields hold the subscription, the open case and the polling state. They belong to the fragment
 * instance, so a recreated view keeps a subscriptionId obtained earlier and skips subscribing
 * again.
 */
public class ChatFragment extends BaseFragment {

    private RecyclerView messageList;
    private RecyclerView casesRecyclerView;
    private EditText message;
    private ImageView send;
    private ImageView cancelMessage;
    private ImageView showOptions;
    private ChatAdapter adapterChat;
    /**
     * The same list instance is handed to ChatAdapter; isMessageAddded scans it by id to skip
     * messages already shown.
     */
    private ArrayList<Message> listMessage;
    private String userId;
    private String customerId;
    private String linkChannelId;
    /**
     * Null or empty means no case is chosen yet. It is set from the arguments or from a tapped
     * case, and poll responses are checked against it.
     */
    private String caseId;
    /**
     * Stays null until subscribeUserChat succeeds. Until then send ignores taps and
     * getChatMessages sends no request.
     */
    private String subscriptionId;
    private Button btViewCases;
    private Boolean preLoadMessage;
    private LinearLayout casesContainer;
    private LinearLayout inputContainer;
    private CasesAdapter casesAdapter;
    private View.OnClickListener mListener;
    private List<ChatGetMessagesResponse.ChatMessageData> listCases;
    private ChatGetMessagesResponse.ChatMessageData chatMessageData;
    /**
     * Date of the last day separator inserted. Null means the next dated message starts a new day
     * group; it is reset whenever the open case changes.
     */
    private Date lastMessageDate;
    private Handler pollHandler;
    /**
     * Calls back into getChatMessages, which posts this same runnable again, forming the polling
     * loop.
     */
    private final Runnable pollRunnable = new Runnable() {
        @Override
        public void run() {
            getChatMessages();
        }
    };


    /**
     * Both values go into the arguments bundle under the ChatActivity keys that onCreateView reads
     * back, so they are kept if the fragment is recreated by the system.
     */
    public static ChatFragment newInstance(Boolean preLoadMessage, String caseId) {
        ChatFragment fragment = new ChatFragment();
        Bundle arg = new Bundle();
        arg.putString(ChatActivity.ARG_CASE_ID, caseId);
        arg.putBoolean(ChatActivity.ARG_PRE_LOAD_MESSAGE, preLoadMessage);

        fragment.setArguments(arg);

        return fragment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_chat, container, false);
        // A fresh list on every view creation, with lastMessageDate cleared, so the first poll
        // rebuilds the history and gives its first dated message a separator.
        listMessage = new ArrayList<>();
        lastMessageDate = null;
        loadBackButton(view);

        customerId = "12345678";
        linkChannelId = "YOUR_LINK_CHANNEL_ID";

        Bundle arguments = getArguments();
        // Expects the fragment to come from newInstance; without arguments getArguments returns
        // null and this line throws.
        caseId = arguments.getString(ChatActivity.ARG_CASE_ID);
        // getBoolean yields false when the key is missing.
        preLoadMessage = arguments.getBoolean(ChatActivity.ARG_PRE_LOAD_MESSAGE);


        messageList = view.findViewById(R.id.listMsg);
        casesRecyclerView = view.findViewById(R.id.rvCases);
        casesContainer = view.findViewById(R.id.ll_cases_container);
        inputContainer = view.findViewById(R.id.ll_input_container);
        btViewCases = view.findViewById(R.id.bt_view_cases);

        // The adapter gets the case id here; the case-tap listener later updates it through
        // setCaseId.
        adapterChat = new ChatAdapter(getMyActivity(), listMessage, caseId);
        messageList.setAdapter(adapterChat);

        TextView headerTitle = view.findViewById(R.id.header_title);
        headerTitle.setVisibility(View.VISIBLE);
        headerTitle.setText(R.string.Chat);
        messageList.setHasFixedSize(true);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(view.getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        messageList.setLayoutManager(linearLayoutManager);

        LinearLayoutManager linearLayoutManagerCases = new LinearLayoutManager(view.getContext());
        linearLayoutManagerCases.setOrientation(LinearLayoutManager.VERTICAL);
        casesRecyclerView.setLayoutManager(linearLayoutManagerCases);

        // listMessage is still empty here, so the target is position 0.
        messageList.smoothScrollToPosition(listMessage.size());
        message = view.findViewById(R.id.message);
        showOptions = view.findViewById(R.id.showOptions);
        send = view.findViewById(R.id.sendMsg);
        // Send stays disabled until a case is known. It is enabled by the case-tap listener, by
        // the direct branch below, or after subscribing with a case already given.
        send.setEnabled(false);

        // Only prefills and focuses the input; the text is sent only if the user taps send.
        if (preLoadMessage) {
            message.setText(getResources().getString(R.string.chat_not_in_home));
            message.requestFocus();
        }


        // Passed to CasesAdapter in getCases. The row index comes from the clicked view's layout
        // position in casesRecyclerView, so v must be a row view of that list. Messages and
        // lastMessageDate are cleared before caseId changes, so the next poll rebuilds the chosen
        // case with fresh day separators.
        mListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                adapterChat.clearMessages();
                lastMessageDate = null;
                int itemPosition = casesRecyclerView.getChildLayoutPosition(v);
                chatMessageData = casesAdapter.getItem(itemPosition);
                caseId = chatMessageData.getRefId();
                adapterChat.setCaseId(caseId);
                casesContainer.setVisibility(View.GONE);
                inputContainer.setVisibility(View.VISIBLE);
                messageList.setVisibility(View.VISIBLE);
                send.setEnabled(true);
            }
        };

        userId = "sarasa";
        // Three start paths. With no subscription, subscribe first; subscribeUserChat then takes
        // one of the other two paths. With a subscription but no case, list the cases. With both,
        // open the input right away.
        if (subscriptionId == null || subscriptionId.equals("")) {
            subscribeUserChat();
        } else if (caseId == null || caseId.equals("")) {
            getCases();
        } else {
            casesContainer.setVisibility(View.GONE);
            inputContainer.setVisibility(View.VISIBLE);
            messageList.setVisibility(View.VISIBLE);
            send.setEnabled(true);
        }

        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {

                // Taps with empty text, or before a subscription exists, do nothing.
                if ((message.getText().length() > 0) && (subscriptionId != null)) {
                    // Kept so the error handler can put the text back into the input, which is
                    // cleared right after the request starts.
                    final String sentText = message.getText().toString();

                    // The request carries the caseId current at tap time. Nothing is added to the
                    // list here; the message appears when a later poll returns it.
                    ChatSendMessageRequest chatSendMessageRequest =
                            new ChatSendMessageRequest(
                                    subscriptionId,
                                    customerId,
                                    caseId,
                                    message.getText().toString());
                    ((BaseActivity) getMyActivity()).getServiceAppService()
                            .chatSendMessage(chatSendMessageRequest)
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribeOn(Schedulers.newThread())
                            .subscribe(
                                    new Consumer<Response>() {
                                        // A successful send needs no action; the next poll picks
                                        // the message up.
                                        @Override
                                        public void accept(Response response) throws Exception {

                                        }
                                    },
                                    new Consumer<Throwable>() {
                                        // On failure the typed text returns to the input so the
                                        // user can retry.
                                        @Override
                                        public void accept(Throwable throwable) throws Exception {
                                            throwable.toString();
                                            message.setText(sentText);
                                        }
                                    });

                    adapterChat.notifyDataSetChanged();

                    messageList.smoothScrollToPosition(listMessage.size());
                    message.setText("");

                    // The window token comes from the focused view, and getCurrentFocus can be
                    // null, hence the check before hiding the keyboard.
                    InputMethodManager imm =
                            (InputMethodManager) v.getContext().getSystemService(
                                    Context.INPUT_METHOD_SERVICE);
                    if (getMyActivity().getCurrentFocus() != null) {
                        imm.hideSoftInputFromWindow(
                                getMyActivity().getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    }
                    message.setText("");
                }
            }
        });

        getChatMessages();
        return view;
    }

    /**
     * Fetches the messages of the current case and appends only those not shown yet. It then
     * re-schedules itself every 1500 ms until the view is destroyed or getMyActivity() returns null.
     */
    public void getChatMessages() {
        // Once detached, this returns before the postDelayed below, so the polling loop ends here.
        if ((BaseActivity) getMyActivity() == null) return;

        // If either id is missing, no request is sent but the loop is still rescheduled below.
        // Polling therefore starts on its own once subscribing and case selection are done.
        if ((subscriptionId != null) && (caseId != null)) {
            ChatGetMessagesRequest chatGetMessagesRequest =
                    new ChatGetMessagesRequest(subscriptionId, "18-5-15", caseId, customerId);

            // Collects separators and messages from one response so they are added to the adapter
            // as one batch.
            final List<Message> newMessages = new ArrayList<>();
            // Snapshot of the case this request is for. If another case is tapped while the
            // request is in flight, the check below drops the reply, so old messages never enter
            // the cleared list.
            final String requestCaseId = caseId;
            ((BaseActivity) getMyActivity()).getServiceAppService()
                    .chatGetMessages(chatGetMessagesRequest)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.newThread())
                    .subscribe(
                            new Consumer<ChatGetMessagesResponse>() {
                                @Override
                                public void accept(ChatGetMessagesResponse chatGetMessagesResponse)
                                        throws Exception {
                                    if (!requestCaseId.equals(caseId)) {
                                        return;
                                    }
                                    newMessages.clear();
                                    if ((chatGetMessagesResponse != null)
                                            && !chatGetMessagesResponse.isError()) {
                                        // A local copy of the grouping date, written back to
                                        // lastMessageDate after the loop. The next poll continues
                                        // grouping from the day this one ended on.
                                        Date tempDate = lastMessageDate;
                                        // Only the first entry of getChatMessageData is read.
                                        for (ChatGetMessagesResponse.ChatMessage chatMessage :
                                                chatGetMessagesResponse
                                                        .getChatMessageData()
                                                        .get(0)
                                                        .getChatMessages()) {
                                            // Messages already in listMessage are skipped by id,
                                            // so overlapping poll results do not show twice.
                                            if (!isMessageAddded(chatMessage.getId())) {
                                                // Stays empty when the message has no date or the
                                                // date cannot be parsed.
                                                String time = "";
                                                try {

                                                    if (chatMessage.getDate() != null) {
                                                        SimpleDateFormat format =
                                                                new SimpleDateFormat(
                                                                        "yyyy-MM-dd'T'HH:mm:ss",
                                                                        Locale.ENGLISH);
                                                        // Only the first 19 characters are parsed, matching
                                                        // the pattern exactly and dropping any fraction or
                                                        // zone suffix. A shorter string throws, which the
                                                        // catch below absorbs.
                                                        Date d =
                                                                format.parse(
                                                                        chatMessage
                                                                                .getDate()
                                                                                .substring(
                                                                                        0,
                                                                                        19));
                                                        // A day separator is inserted whenever the day changes
                                                        if ((tempDate == null)
                                                                || ((tempDate.getMonth()
                                                                != d.getMonth())
                                                                || (tempDate.getDate()
                                                                != d.getDate()))) {
                                                            // Only month and day of month are compared, not the
                                                            // year. Date.getMonth is zero-based, so getMonth
                                                            // receives month + 1; for example 2 + 1 = 3 gives
                                                            // the text "<day> de Marzo".
                                                            tempDate = d;
                                                            // The separator row has an empty id and carries the
                                                            // date text in the message position.
                                                            newMessages.add(
                                                                    new Message(
                                                                            "",
                                                                            d.getDate()
                                                                                    + " de "
                                                                                    + getMonth(
                                                                                    d.getMonth()
                                                                                            + 1),
                                                                            "",
                                                                            "",
                                                                            false,
                                                                            true,
                                                                            ""));
                                                        }
                                                        // Hours and minutes are joined without padding, so 9
                                                        // h 5 min shows as "9:5".
                                                        time = d.getHours() + ":";
                                                        time += d.getMinutes() + "";
                                                    }
                                                } catch (Exception e) {
                                                    // A bad date only loses its separator and time; the
                                                    // message itself is still added below.
                                                    e.printStackTrace();
                                                }
                                                newMessages.add(
                                                        new Message(
                                                                chatMessage.getId(),
                                                                chatMessage.getMessage(),
                                                                chatMessage.getAvatarName(),
                                                                time,
                                                                chatMessage
                                                                        .getCustomerMessage(),
                                                                false,
                                                                chatMessage
                                                                        .getTrackingSharedId()));
                                            }
                                        }

                                        // Written even when nothing new arrived, which keeps the
                                        // value unchanged in that case.
                                        lastMessageDate = tempDate;
                                        if (newMessages.size() > 0) {
                                            // Scrolls to the last adapter item so the newest
                                            // message is in view.
                                            adapterChat.addItems(newMessages);
                                            messageList.scrollToPosition(
                                                    adapterChat.getItemCount() - 1);
                                        }
                                    }
                                }
                            },
                            new Consumer<Throwable>() {
                                @Override
                                public void accept(Throwable throwable) throws Exception {
                                    throwable.toString();
                                }
                            });
        }

        // Poll for new messages until the fragment's view is destroyed
        if (pollHandler == null) {
            // Created lazily on the first call, which comes from onCreateView on the main thread,
            // so the Handler posts to the main looper.
            pollHandler = new Handler();
        }
        // Removing before posting keeps at most one poll pending, even though both onCreateView
        // and the runnable call this method.
        pollHandler.removeCallbacks(pollRunnable);
        pollHandler.postDelayed(pollRunnable, 1500);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDestroyView() {
        // Drops the pending poll so no new request starts after the view is gone.
        if (pollHandler != null) {
            pollHandler.removeCallbacks(pollRunnable);
        }
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    /**
     * Linear scan over listMessage for each incoming message, stopping at the first matching id.
     * Every stored Message must have a non-null id, since equals is called on it.
     */
    public Boolean isMessageAddded(String messageId) {
        Boolean isAdded = false;
        for (Message message : listMessage) {
            if (message.getId().equals(messageId)) {
                isAdded = true;
                break;
            }
        }
        return isAdded;
    }

    @Override
    public void onShowKeyboard() {
    }

    @Override
    public void onHideKeyboard() {
    }

    /**
     * Needs a subscriptionId. On success it builds a new CasesAdapter around the returned list and
     * mListener, then shows the case list. Errors and error responses leave the screen as it is.
     */
    public void getCases() {
        ChatGetCasesRequest chatGetCasesRequest = new ChatGetCasesRequest(subscriptionId, "18-5-15");

        ((BaseActivity) getMyActivity()).getServiceAppService()
                .chatGetCases(chatGetCasesRequest)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.newThread())
                .subscribe(
                        new Consumer<ChatGetMessagesResponse>() {
                            @Override
                            public void accept(ChatGetMessagesResponse chatGetCasesResponse)
                                    throws Exception {
                                if ((chatGetCasesResponse != null)
                                        && !chatGetCasesResponse.isError()) {
                                    // Also kept for onBackPressed, which offers a way back to the
                                    // case list only when this list is non-empty.
                                    listCases = chatGetCasesResponse.getChatMessageData();
                                    casesAdapter = new CasesAdapter(listCases, mListener);
                                    casesRecyclerView.setAdapter(casesAdapter);

                                    casesContainer.setVisibility(View.VISIBLE);
                                }
                            }
                        },
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                throwable.toString();
                            }
                        });
    }

    /**
     * Requests a subscription id for userId, linkChannelId and customerId, keeps it in the field
     * and in SessionHelper, then continues with the same case-or-list choice as onCreateView.
     */
    public void subscribeUserChat() {
        RetroClientAppService.getService();
        ChatSubscribeDataRequest chatSubscribeDataRequest =
                new ChatSubscribeDataRequest(userId, linkChannelId, customerId);

        ((BaseActivity) getMyActivity()).getServiceAppService()
                .chatSubscribeUser(chatSubscribeDataRequest)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.newThread())
                .subscribe(
                        new Consumer<ChatSubscribeUserResponse>() {
                            @Override
                            public void accept(
                                    ChatSubscribeUserResponse chatSubscribeUserResponse)
                                    throws Exception {
                                if ((chatSubscribeUserResponse != null)
                                        && !chatSubscribeUserResponse.isError()) {
                                    subscriptionId =
                                            chatSubscribeUserResponse.getSubscriptionId();
                                    SessionHelper.storeChatSubcriptionId(getMyActivity(),
                                                                         subscriptionId);
                                    // Runs only after a successful subscription; on failure send
                                    // stays disabled and no cases are listed.
                                    if ((caseId == null) || caseId.equals("")) {
                                        getCases();
                                    } else {
                                        casesContainer.setVisibility(View.GONE);
                                        inputContainer.setVisibility(View.VISIBLE);
                                        messageList.setVisibility(View.VISIBLE);
                                        send.setEnabled(true);
                                    }
                                }
                            }
                        },
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                throwable.toString();
                            }
                        });
    }

    /**
     * Maps 1 to 12 onto Spanish month names; any other value gives "Mes Invalido". A null argument
     * throws when the switch unboxes it.
     */
    public String getMonth(Integer month) {
        switch (month) {
            case 1:
                return "Enero";
            case 2:
                return "Febrero";
            case 3:
                return "Marzo";
            case 4:
                return "Abril";
            case 5:
                return "Mayo";
            case 6:
                return "Junio";
            case 7:
                return "Julio";
            case 8:
                return "Agosto";
            case 9:
                return "Septiembre";
            case 10:
                return "Octubre";
            case 11:
                return "Noviembre";
            case 12:
                return "Diciembre";
        }

        return "Mes Invalido";
    }

    /**
     * When a case is open and a non-empty case list exists, switches back to the list and returns
     * false; otherwise returns true and changes nothing. caseId keeps its value, so polling
     * continues for the last case.
     */
    @Override
    public boolean onBackPressed() {
        if (casesContainer.getVisibility() != View.VISIBLE && listCases != null && listCases.size() > 0) {
            casesContainer.setVisibility(View.VISIBLE);
            inputContainer.setVisibility(View.GONE);
            messageList.setVisibility(View.GONE);

            return false;
        }
        return true;
    }
}
