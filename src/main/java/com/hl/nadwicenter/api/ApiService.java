package com.hl.nadwicenter.api;

import com.belteza.networks.models.Response;

import java.util.Map;

import l.a0.e_2;
import l.a0.o;
import l.d_2;

/**
 * All three calls send a flat map of string fields and return the shared Response model.
 */
public interface ApiService {

   @e_2
   @o("feedback.php")
   d_2<Response> sendFeedback(@l.a0.d_2 Map<String, String> map);

   @e_2
   @o("registration.php")
   d_2<Response> registerUser(@l.a0.d_2 Map<String, String> data);

   @e_2
   @o("ask_us.php")
   d_2<Response> askUs(@l.a0.d_2 Map<String, String> data);
}
