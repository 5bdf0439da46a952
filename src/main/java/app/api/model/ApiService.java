package app.api.model;

import e.f.d.m;

import l.q.l_2;

public interface ApiService {

    @l.q.e_2("api.php")
    l.b_2<ConfigResponse> getConfig();

    @l.q.i_2({
            "Accept: application/json",
            "Content-Type: application/json"
    })
    @l_2("videonew.php")
    l.b_2<VideoListResponse> getVideos(@l.q.a_2 m body);

    @l.q.i_2({
            "Accept: application/json",
            "Content-Type: application/json"
    })
    @l_2("ooption.php")
    l.b_2<OptionResponse> getOptions(@l.q.a_2 m body);

    @l.q.e_2("mydialogue.php")
    l.b_2<DialogueResponse> getDialogue();

    @l.q.i_2({
            "Accept: application/json",
            "Content-Type: application/json"
    })
    @l_2("preq.php")
    l.b_2<ResultResponse> sendPreq(@l.q.a_2 m body);
}
