package com.galvedex.cotodigital.helper;

import com.galvedex.cotodigital.helper.Retrofit.RetroClient;
import com.galvedex.cotodigital.model.giftlist.DtoGiftListItem;
import com.galvedex.cotodigital.model.giftlist.GiftListResponse;
import com.galvedex.cotodigital.model.user.ListUser;

import java.util.ArrayList;
import java.util.List;

public class GetUserLists {

    /**
     * Blocking call for the user's gift lists, made with the session headers of the last
     * RetroClient.getService(...) call. A failed call gives an empty list.
     */
    public static List<ListUser> getUserListInBackgound() {
        List<ListUser> listUsers = new ArrayList<>();
        try {
            // blockingFirst holds the calling thread until the first reply arrives.
            GiftListResponse response = RetroClient.getService().getGiftList().blockingFirst();
            for (DtoGiftListItem item : response.getResult().getGiftlists()) {
                listUsers.add(new ListUser(item.getRepositoryId(), item.getName()));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return listUsers;
    }
}
