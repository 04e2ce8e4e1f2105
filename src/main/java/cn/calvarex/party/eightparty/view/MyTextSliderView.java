package cn.calvarex.party.eightparty.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.calvarex.party.eightparty.R;

import com.daimajia.slider.library.SliderTypes.BaseSliderView;

/**
 * Slider page of the home screen: the article's picture with its title on a dark band below.
 */
public class MyTextSliderView extends BaseSliderView {

    public MyTextSliderView(Context context) {
        super(context);
    }

    @Override
    public View getView() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.my_text_slider_view, null);
        ImageView imageView = (ImageView) view.findViewById(R.id.my_slider_image);
        TextView description = (TextView) view.findViewById(R.id.my_slider_description);
        description.setText(getDescription());
        bindEventAndShow(view, imageView);
        return view;
    }
}
