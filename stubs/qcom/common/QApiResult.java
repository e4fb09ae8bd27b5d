// Stand-in for the vendor common library's API result (qcom.common, no public artifact): the
// RxEasyHttp result shape {code, msg, data}, where code 0 or 200 means success.
package qcom.common;

import qcom.zhouyou.http.model.ApiResult;

public class QApiResult<T> extends ApiResult<T> {
    @Override
    public boolean isOk() {
        return getCode() == 0 || getCode() == 200;
    }
}
