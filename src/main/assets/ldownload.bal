# type name parent left top width height visible [text, or background colour]
anywheresoftware.b4a.objects.PanelWrapper panel1 - 0 0 100%x 100%y false #99000000
anywheresoftware.b4a.objects.PanelWrapper panel2 - 16 100%y-112 100%x-32 96 false #FFFFFFFF
anywheresoftware.b4a.objects.ProgressBarWrapper progressbar1 panel2 8 8 100%x-48 24 true
anywheresoftware.b4a.objects.LabelWrapper label1 panel2 8 36 100%x-48 56 true
