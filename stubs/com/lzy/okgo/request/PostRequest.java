// Stand-in for OkGo's POST request (com.lzy.okgo.request.PostRequest): a form POST.
package com.lzy.okgo.request;

public class PostRequest extends BaseRequest<PostRequest> {

    public PostRequest(String url) {
        super(url);
    }
}
